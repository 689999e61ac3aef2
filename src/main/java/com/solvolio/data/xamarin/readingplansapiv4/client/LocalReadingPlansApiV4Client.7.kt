package com.solvolio.data.xamarin.readingplansapiv4.client

import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesResponseDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksResponseDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansResponseDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanResponseDto
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

// Each call serialises its request, sends it through the mobile reader, and
// turns the JSON reply into a Result.
class LocalReadingPlansApiV4Client(
  private val moshi: Moshi,
  private val mobileReaderCaller: MobileReaderCaller
) : ReadingPlansApiClient {

  override suspend fun getRecommendedBiblePassages(
    dto: GetRecommendedBiblePassagesRequestDto
  ): Result<GetRecommendedBiblePassagesResponseDto> =
    try {
      val requestJson =
        moshi.adapter(GetRecommendedBiblePassagesRequestDto::class.java).toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("GetRecommendedBiblePassagesAsync", requestJson)

      // The value type must be given explicitly; a ServiceResult adapter without it cannot decode
      // value as GetRecommendedBiblePassagesResponseDto.
      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        GetRecommendedBiblePassagesResponseDto::class.java
      )

      // fromJson returns null for a JSON null reply; a response that is not a String throws on the
      // cast and is caught below.
      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response as String)

      // Success needs both isSuccess and a non-null value, so a successful reply with no value is
      // still reported as a failure.
      val data = result?.value as GetRecommendedBiblePassagesResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        // The message is null when the reply was null or carried no error.
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      // Serialisation, call, cast and parse errors all end here, so callers get a failed Result
      // instead of an exception.
      Result.failure(e)
    }

  /**
   * Same steps as getRecommendedBiblePassages, with this call's DTO types and method name.
   */
  override suspend fun getRecommendedBooks(
    dto: GetRecommendedBooksRequestDto
  ): Result<GetRecommendedBooksResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(GetRecommendedBooksRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("GetRecommendedBooksAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        GetRecommendedBooksResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response as String)

      val data = result?.value as GetRecommendedBooksResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

  /**
   * Same steps as getRecommendedBiblePassages, with this call's DTO types and method name.
   */
  override suspend fun ignoreRecommendedGroupReadingPlans(
    dto: IgnoreRecommendedGroupReadingPlansRequestDto
  ): Result<IgnoreRecommendedGroupReadingPlansResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(IgnoreRecommendedGroupReadingPlansRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("IgnoreRecommendedGroupReadingPlansAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        IgnoreRecommendedGroupReadingPlansResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response as String)

      val data = result?.value as IgnoreRecommendedGroupReadingPlansResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }

  /**
   * Same steps as getRecommendedBiblePassages, with this call's DTO types and method name.
   */
  override suspend fun joinGroupReadingPlan(
    dto: JoinGroupReadingPlanRequestDto
  ): Result<JoinGroupReadingPlanResponseDto> =
    try {
      val requestJson =
        moshi
          .adapter(JoinGroupReadingPlanRequestDto::class.java)
          .toJson(dto)

      val response =
        mobileReaderCaller.executeMethod("JoinGroupReadingPlanAsync", requestJson)

      val serviceResultType = Types.newParameterizedType(
        ServiceResult::class.java,
        JoinGroupReadingPlanResponseDto::class.java
      )

      val result =
        moshi
          .adapter<ServiceResult<*>>(serviceResultType)
          .fromJson(response as String)

      val data = result?.value as JoinGroupReadingPlanResponseDto?
      if (result?.isSuccess == true && data != null) {
        Result.success(data)
      } else {
        Result.failure(IOException(result?.error?.message))
      }
    } catch (e: Exception) {
      Result.failure(e)
    }
}
