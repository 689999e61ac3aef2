/*
 * Provides favorites operations as suspend functions, each sending a JSON request through a
 * MobileReaderCaller and decoding the JSON reply. Every method takes the same path: serialize the
 * request DTO with Moshi, pass an operation name and that JSON to executeMethod, parse the reply
 * as a ServiceResult around the matching response DTO, then turn it into a Kotlin Result. All
 * methods share one caller made at construction and the injected Moshi instance, and none needs
 * another to run first. Exceptions thrown inside a method are returned as Result.failure instead
 * of being thrown to the caller.
 */
package com.solvolio.data.xamarin.favoritesapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.favoritesapi.models.CreateFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.CreateFavoriteResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.DeleteFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.DeleteFavoriteResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.GetChildrenRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetChildrenResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.GetDefaultFolderRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetDefaultFolderResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.GetFavoritesRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.GetFavoritesResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.MoveFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.MoveFavoriteResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.RenameFavoriteRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.RenameFavoriteResponseDto
import com.solvolio.data.xamarin.favoritesapi.models.SearchFavoritesRequestDto
import com.solvolio.data.xamarin.favoritesapi.models.SearchFavoritesResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The ioDispatcher is picked by the IODispatcher qualifier, and every method runs its whole body,
 * including serialization and parsing, on it.
 */
class FavoritesApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Created once per instance with the label "FavoritesApi" and reused by all eight methods.
     */
    private val mobileReaderCaller = factory.create("FavoritesApi")

    /**
     * Resolves to success only when the reply parses, reports isSuccess and carries a value; for
     * example, a reply with isSuccess false and an error message "x" yields
     * failure(IOException("x")).
     */
    suspend fun getFavorites(dto: GetFavoritesRequestDto): Result<GetFavoritesResponseDto> =
        withContext(ioDispatcher) {
            try {
                // The request is serialized on every call, so a change to the DTO's fields changes
                // the JSON sent.
                val paramsJson = moshi.adapter(GetFavoritesRequestDto::class.java).toJson(dto)
                // The operation name is a literal string, separate from the Kotlin function name,
                // so renaming this function leaves the request unchanged.
                val json = mobileReaderCaller.executeMethod("getFavorites", paramsJson)

                // ServiceResult is generic and its type argument is erased at runtime, so Moshi
                // needs this explicit type to know which class to build for the value field.
                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetFavoritesResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<GetFavoritesResponseDto>>(parameterizedType)
                // fromJson can return null, for example when the reply is the JSON literal null;
                // malformed JSON throws instead and is caught below.
                val response = adapter.fromJson(json)
                val value = response?.value
                // A reply marked successful but with no value is still treated as a failure,
                // because callers of Result.success expect a non-null DTO.
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // When the response or its error is null, the message is null and the
                    // IOException carries no text, so callers should not rely on a message being
                    // present.
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                // Catches failures from serialization, from executeMethod and from parsing alike,
                // so the caller cannot tell these apart except by the exception type.
                Result.failure(e)
            }
        }

    /**
     * Same flow as getFavorites, sending the operation name "getChildren" and decoding a
     * GetChildrenResponseDto.
     */
    suspend fun getChildren(dto: GetChildrenRequestDto): Result<GetChildrenResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(GetChildrenRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("getChildren", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetChildrenResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<GetChildrenResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                // Success requires all three checks; a null value with isSuccess true goes to the
                // failure branch.
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "searchFavorites"; whatever the search DTO contains is passed through as serialized
     * JSON without checks here.
     */
    suspend fun searchFavorites(dto: SearchFavoritesRequestDto): Result<SearchFavoritesResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(SearchFavoritesRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("searchFavorites", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    SearchFavoritesResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<SearchFavoritesResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                // An empty search result still succeeds here as long as value itself is non-null.
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "createFavorite"; the returned Result wraps the CreateFavoriteResponseDto decoded from
     * the reply's value field.
     */
    suspend fun createFavorite(dto: CreateFavoriteRequestDto): Result<CreateFavoriteResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(CreateFavoriteRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("createFavorite", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    CreateFavoriteResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<CreateFavoriteResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // A failed create is reported through the same IOException path as every other
                    // method, carrying the server's error message when one exists.
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "renameFavorite"; the DTO's contents go unchanged into the request JSON.
     */
    suspend fun renameFavorite(dto: RenameFavoriteRequestDto): Result<RenameFavoriteResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(RenameFavoriteRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("renameFavorite", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    RenameFavoriteResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<RenameFavoriteResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // Because a null value also lands here, a rename reported as successful but
                    // without a body is returned as a failure.
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "moveFavorite"; the reply is decoded with the same ServiceResult and success checks as
     * the other methods.
     */
    suspend fun moveFavorite(dto: MoveFavoriteRequestDto): Result<MoveFavoriteResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(MoveFavoriteRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("moveFavorite", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    MoveFavoriteResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<MoveFavoriteResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "deleteFavorite"; the delete counts as successful only when the reply includes a
     * non-null DeleteFavoriteResponseDto value.
     */
    suspend fun deleteFavorite(dto: DeleteFavoriteRequestDto): Result<DeleteFavoriteResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(DeleteFavoriteRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("deleteFavorite", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    DeleteFavoriteResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<DeleteFavoriteResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                // A delete the server reports as successful but that returns no value object still
                // yields Result.failure.
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Sends "getDefaultFolder"; it runs on its own and needs no earlier call on this instance.
     */
    suspend fun getDefaultFolder(dto: GetDefaultFolderRequestDto): Result<GetDefaultFolderResponseDto> =
        withContext(ioDispatcher) {
            try {
                val paramsJson = moshi.adapter(GetDefaultFolderRequestDto::class.java).toJson(dto)
                val json = mobileReaderCaller.executeMethod("getDefaultFolder", paramsJson)

                val parameterizedType = Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetDefaultFolderResponseDto::class.java
                )
                val adapter = moshi.adapter<ServiceResult<GetDefaultFolderResponseDto>>(parameterizedType)
                val response = adapter.fromJson(json)
                val value = response?.value
                if (response != null && response.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // As in the other methods, a reply that parses to null gives an IOException
                    // with a null message.
                    Result.failure(IOException(response?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

}
