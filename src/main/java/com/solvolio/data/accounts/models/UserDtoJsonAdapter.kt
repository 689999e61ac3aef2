/*
 * Converts between JSON objects and UserDto values for Moshi, reading and writing 59 named
 * properties. fromJson matches each incoming name against a fixed option list and decodes the
 * value through a delegate adapter built once in the constructor. It also records in two bit masks
 * which properties were seen. When every property arrived it calls UserDto's constructor directly;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection and caches that
 * constructor in a volatile field for later calls. toJson walks the same properties in the same
 * order and hands each value to the matching delegate, and the only state kept between calls is
 * the delegates and the cached constructor.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * The Moshi instance is used only while the property initializers below run, to resolve the
 * delegate adapters; it is not kept, so each delegate is fixed to whatever Moshi resolved at
 * construction time.
 */
class UserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDto>() {
    /**
     * Each name's position is the index that selectName returns, and fromJson's when branches and
     * mask bits depend on it: "about" is 0, "longitude" 31, "location" 32,
     * "passwordValidationToken" 58. The order follows UserDto's constructor parameters rather than
     * the alphabet, so denomination comes before defaultCurrencyId. Bit i of the masks must line
     * up with the i-th parameter of the defaults constructor, so inserting or moving a name means
     * renumbering every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("about",
        "activityVisibility", "addressesPrivacy", "addressesPrivacyOverrides", "alias",
        "avatarUrls", "birthDay", "birthMonth", "birthYear", "coverUrl", "cultureName",
        "dateCreated", "dateModified", "dayPhone", "denomination", "defaultCurrencyId",
        "description", "email", "eveningPhone", "gender", "groupMembershipPrivacy",
        "groupMembershipPrivacyOverrides", "homePageUrl", "id", "impersonatorId", "isMarried",
        "isSolicitable", "lastActivity", "lastLogin", "lastPasswordChange", "latitude",
        "longitude", "location", "maritalStatus", "myLansavioPostPrivacy",
        "myLansavioPostPrivacyOverrides", "myLansavioPostVisibility", "name", "organization",
        "organizationUrl", "password", "phoneNumbersPrivacy", "phoneNumbersPrivacyOverrides",
        "profileCompleteness", "profileToken", "rawLocation", "roleNames", "source", "statusId",
        "timeZone", "title", "accountType", "userType", "hasAcademicRole", "allowLansavioDigest",
        "allowProclaimNotification", "autoLogin", "hashPassword", "passwordValidationToken")

    /**
     * Delegate for PrivacyPairDto<String>, shared by about and every other String-valued privacy
     * pair such as alias, cultureName, email and name; the property name given as the third
     * argument is just the first property that uses it.
     */
    private val nullablePrivacyPairDtoOfStringAdapter:
            JsonAdapter<PrivacyPairDto<String>?> = moshi.adapter(Types.newParameterizedType(
            PrivacyPairDto::class.java, String::class.java), emptySet(), "about")

    /**
     * Only activityVisibility has this type, so this delegate has a single user.
     */
    private val nullableActivityVisibilityDtoAdapter:
            JsonAdapter<ActivityVisibilityDto?> = moshi.adapter(ActivityVisibilityDto::class.java,
            emptySet(), "activityVisibility")

    /**
     * Plain String delegate for the unwrapped values: the four privacy-setting strings, coverUrl,
     * myLansavioPostVisibility and accountType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "addressesPrivacy")

    /**
     * Int::class.javaObjectType makes the element type the boxed java.lang.Integer, since a
     * generic List cannot hold primitive ints; the four privacy-override lists share this
     * delegate.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "addressesPrivacyOverrides")

    /**
     * Used only for avatarUrls, the one pair whose inner value is an AccountAvatarsDto.
     */
    private val nullablePrivacyPairDtoOfAccountAvatarsDtoAdapter:
            JsonAdapter<PrivacyPairDto<AccountAvatarsDto>?> = moshi.adapter(
            Types.newParameterizedType(PrivacyPairDto::class.java, AccountAvatarsDto::class.java),
            emptySet(), "avatarUrls")

    /**
     * Shared by birthDay, birthMonth, birthYear and defaultCurrencyId. The Int? in the Kotlin type
     * has no trace at runtime: the parameterized type is built from the same boxed Integer that a
     * PrivacyPairDto<Int> would use.
     */
    private val nullablePrivacyPairDtoOfNullableIntAdapter:
            JsonAdapter<PrivacyPairDto<Int?>?> = moshi.adapter(Types.newParameterizedType(
            PrivacyPairDto::class.java, Int::class.javaObjectType), emptySet(), "birthDay")

    /**
     * Serves dateCreated and dateModified. Moshi has no built-in adapter for java.util.Date, so
     * this lookup needs one registered on the Moshi instance, or constructing this class fails.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "dateCreated")

    /**
     * Used only for description, whose inner value is a FullDescriptionDto.
     */
    private val nullablePrivacyPairDtoOfFullDescriptionDtoAdapter:
            JsonAdapter<PrivacyPairDto<FullDescriptionDto>?> = moshi.adapter(
            Types.newParameterizedType(PrivacyPairDto::class.java, FullDescriptionDto::class.java),
            emptySet(), "description")

    /**
     * Only id uses this delegate; the boxed Integer type lets a JSON null or a missing id be held
     * as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    /**
     * Serves isMarried, hasAcademicRole and autoLogin. Its runtime type is identical to that of
     * nullablePrivacyPairDtoOfBooleanAdapter below, and the two differ only in the Kotlin static
     * type they are assigned to.
     */
    private val nullablePrivacyPairDtoOfNullableBooleanAdapter:
            JsonAdapter<PrivacyPairDto<Boolean?>?> = moshi.adapter(Types.newParameterizedType(
            PrivacyPairDto::class.java, Boolean::class.javaObjectType), emptySet(), "isMarried")

    /**
     * This is shared by isSolicitable, allowLansavioDigest and allowProclaimNotification. The
     * name passed to the lookup is the first of them.
     */
    private val nullablePrivacyPairDtoOfBooleanAdapter:
            JsonAdapter<PrivacyPairDto<Boolean>?> = moshi.adapter(Types.newParameterizedType(
            PrivacyPairDto::class.java, Boolean::class.javaObjectType), emptySet(), "isSolicitable")

    /**
     * Shared by lastActivity, lastLogin and lastPasswordChange.
     */
    private val nullablePrivacyPairDtoOfNullableDateAdapter:
            JsonAdapter<PrivacyPairDto<Date?>?> = moshi.adapter(Types.newParameterizedType(
            PrivacyPairDto::class.java, Date::class.java), emptySet(), "lastActivity")

    /**
     * Shared by latitude, longitude and profileCompleteness; boxed Double so null can be stored.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
            Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Nests one parameterized type inside another to describe PrivacyPairDto<List<String>>, used
     * only for roleNames.
     */
    private val nullablePrivacyPairDtoOfListOfStringAdapter:
            JsonAdapter<PrivacyPairDto<List<String>>?> = moshi.adapter(
            Types.newParameterizedType(PrivacyPairDto::class.java, Types.newParameterizedType(
            List::class.java, String::class.java)), emptySet(), "roleNames")

    // Synthetic defaults constructor, looked up once and reused.
    @Volatile
    private var constructorRef: Constructor<UserDto>? = null

    /**
     * Capacity 29 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(", 7 for
     * "UserDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }

    /**
     * Reads one JSON object into a UserDto. No check in this method rejects a missing or null
     * property, so any such limits come from UserDto's constructor. Unknown names are skipped, and
     * a name repeated in the input keeps its last value because every branch assigns
     * unconditionally.
     */
    override fun fromJson(reader: JsonReader): UserDto {
        // Every local starts as null so that a missing property still has a value to fill its slot
        // in the constructor call. null alone cannot tell a missing property from an explicit JSON
        // null, which is why presence is tracked separately in the masks.
        var about: PrivacyPairDto<String>? = null
        var activityVisibility: ActivityVisibilityDto? = null
        var addressesPrivacy: String? = null
        var addressesPrivacyOverrides: List<Int>? = null
        var alias: PrivacyPairDto<String>? = null
        var avatarUrls: PrivacyPairDto<AccountAvatarsDto>? = null
        var birthDay: PrivacyPairDto<Int?>? = null
        var birthMonth: PrivacyPairDto<Int?>? = null
        var birthYear: PrivacyPairDto<Int?>? = null
        var coverUrl: String? = null
        var cultureName: PrivacyPairDto<String>? = null
        var dateCreated: Date? = null
        var dateModified: Date? = null
        var dayPhone: PrivacyPairDto<String>? = null
        var denomination: PrivacyPairDto<String>? = null
        var defaultCurrencyId: PrivacyPairDto<Int?>? = null
        var description: PrivacyPairDto<FullDescriptionDto>? = null
        var email: PrivacyPairDto<String>? = null
        var eveningPhone: PrivacyPairDto<String>? = null
        var gender: PrivacyPairDto<String>? = null
        var groupMembershipPrivacy: String? = null
        var groupMembershipPrivacyOverrides: List<Int>? = null
        var homePageUrl: PrivacyPairDto<String>? = null
        var id: Int? = null
        var impersonatorId: PrivacyPairDto<String>? = null
        var isMarried: PrivacyPairDto<Boolean?>? = null
        var isSolicitable: PrivacyPairDto<Boolean>? = null
        var lastActivity: PrivacyPairDto<Date?>? = null
        var lastLogin: PrivacyPairDto<Date?>? = null
        var lastPasswordChange: PrivacyPairDto<Date?>? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var location: PrivacyPairDto<String>? = null
        var maritalStatus: PrivacyPairDto<String>? = null
        var myLansavioPostPrivacy: String? = null
        var myLansavioPostPrivacyOverrides: List<Int>? = null
        var myLansavioPostVisibility: String? = null
        var name: PrivacyPairDto<String>? = null
        var organization: PrivacyPairDto<String>? = null
        var organizationUrl: PrivacyPairDto<String>? = null
        var password: PrivacyPairDto<String>? = null
        var phoneNumbersPrivacy: String? = null
        var phoneNumbersPrivacyOverrides: List<Int>? = null
        var profileCompleteness: Double? = null
        var profileToken: PrivacyPairDto<String>? = null
        var rawLocation: PrivacyPairDto<String>? = null
        var roleNames: PrivacyPairDto<List<String>>? = null
        var source: PrivacyPairDto<String>? = null
        var statusId: PrivacyPairDto<String>? = null
        var timeZone: PrivacyPairDto<String>? = null
        var title: PrivacyPairDto<String>? = null
        var accountType: String? = null
        var userType: PrivacyPairDto<String>? = null
        var hasAcademicRole: PrivacyPairDto<Boolean?>? = null
        var allowLansavioDigest: PrivacyPairDto<Boolean>? = null
        var allowProclaimNotification: PrivacyPairDto<Boolean>? = null
        var autoLogin: PrivacyPairDto<Boolean?>? = null
        var hashPassword: PrivacyPairDto<String>? = null
        var passwordValidationToken: PrivacyPairDto<String>? = null
        // A set bit marks a property absent from the JSON, so its default value is used.
        var mask0 = -1
        // mask1 covers option indices 32 to 58 as its bits 0 to 26; bits 27 to 31 belong to no
        // property and are never cleared.
        var mask1 = -1
        // beginObject fails unless the next token opens an object, so a top-level array, scalar or
        // null is rejected here.
        reader.beginObject()
        // Runs until the closing brace; properties may come in any order, since each branch is
        // chosen by the name's index and not by its position in the input.
        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 for any name not in that list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown properties are dropped rather than rejected: the name and its whole
                    // value, nested objects and arrays included, are consumed so the reader stays
                    // aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // For an option index i below 32, the branch clears bit 1 shl i in mask0. Index 0
                // clears bit 0, so after reading only "about" mask0 is 0xFFFFFFFE. A JSON null
                // also clears the bit, so an explicit null overrides the constructor default.
                0 -> {
                    about = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    activityVisibility = nullableActivityVisibilityDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    addressesPrivacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    addressesPrivacyOverrides = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // alias reuses the delegate created under the name "about"; the name given
                    // when a delegate was built does not have to match the property it reads.
                    alias = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    avatarUrls = nullablePrivacyPairDtoOfAccountAvatarsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    birthDay = nullablePrivacyPairDtoOfNullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    birthMonth = nullablePrivacyPairDtoOfNullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    birthYear = nullablePrivacyPairDtoOfNullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    coverUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    cultureName = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // The accepted date format is whatever the Date adapter registered with Moshi
                    // understands.
                    dateCreated = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    dateModified = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    dayPhone = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    denomination = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    defaultCurrencyId = nullablePrivacyPairDtoOfNullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    description = nullablePrivacyPairDtoOfFullDescriptionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    email = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    eveningPhone = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    gender = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    groupMembershipPrivacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    groupMembershipPrivacyOverrides =
                            nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    homePageUrl = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    // Unlike most properties, id is read with the plain Int delegate rather than a
                    // PrivacyPairDto one.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    impersonatorId = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    isMarried = nullablePrivacyPairDtoOfNullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    // isSolicitable uses the non-null-Boolean delegate while isMarried above uses
                    // the nullable one, though both were built from the same runtime type.
                    isSolicitable = nullablePrivacyPairDtoOfBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    lastActivity = nullablePrivacyPairDtoOfNullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    lastLogin = nullablePrivacyPairDtoOfNullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    lastPasswordChange =
                            nullablePrivacyPairDtoOfNullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    // The literal 0x80000000 exceeds Int range, so Kotlin types it as Long.
                    // toInt() turns it into Int bit 31 (Int.MIN_VALUE), and inv() gives
                    // 0x7FFFFFFF, which clears only that bit.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    location = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    // From index 32 onward the bits move to mask1, at position i minus 32:
                    // location, index 32, clears mask1 bit 0.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    maritalStatus = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    myLansavioPostPrivacy = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    myLansavioPostPrivacyOverrides =
                            nullableListOfIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    myLansavioPostVisibility = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    name = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    organization = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    organizationUrl = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
                40 -> {
                    password = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000100.inv()
                }
                41 -> {
                    phoneNumbersPrivacy = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000200.inv()
                }
                42 -> {
                    phoneNumbersPrivacyOverrides =
                            nullableListOfIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000400.inv()
                }
                43 -> {
                    // profileCompleteness is index 43, so it clears mask1 bit 43 − 32 = 11, which
                    // is 0x00000800.
                    profileCompleteness = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000800.inv()
                }
                44 -> {
                    profileToken = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00001000.inv()
                }
                45 -> {
                    rawLocation = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00002000.inv()
                }
                46 -> {
                    roleNames = nullablePrivacyPairDtoOfListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00004000.inv()
                }
                47 -> {
                    source = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00008000.inv()
                }
                48 -> {
                    statusId = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00010000.inv()
                }
                49 -> {
                    timeZone = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00020000.inv()
                }
                50 -> {
                    title = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00040000.inv()
                }
                51 -> {
                    accountType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00080000.inv()
                }
                52 -> {
                    userType = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00100000.inv()
                }
                53 -> {
                    hasAcademicRole =
                            nullablePrivacyPairDtoOfNullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00200000.inv()
                }
                54 -> {
                    allowLansavioDigest =
                            nullablePrivacyPairDtoOfBooleanAdapter.fromJson(reader)
                    // allowLansavioDigest is index 54 and clears mask1 bit 22 (0x00400000); it
                    // shares the non-null-Boolean delegate with isSolicitable.
                    mask1 = mask1 and 0x00400000.inv()
                }
                55 -> {
                    allowProclaimNotification =
                            nullablePrivacyPairDtoOfBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00800000.inv()
                }
                56 -> {
                    autoLogin = nullablePrivacyPairDtoOfNullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x01000000.inv()
                }
                57 -> {
                    hashPassword = nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x02000000.inv()
                }
                58 -> {
                    passwordValidationToken =
                            nullablePrivacyPairDtoOfStringAdapter.fromJson(reader)
                    // Index 58 is the highest, so bit 26 (0x04000000) is the last bit of mask1
                    // that any branch clears.
                    mask1 = mask1 and 0x04000000.inv()
                }
            }
        }
        // Reached only once hasNext reports no more names; endObject then consumes the closing
        // brace.
        reader.endObject()
        // The fast path runs only when all 59 properties appeared. Clearing every bit of mask0
        // gives 0, and clearing bits 0 to 26 of mask1 leaves just the five unused high bits,
        // 0xF8000000, which is -134217728 as an Int. If even one property is missing, for example
        // location, mask1 keeps bit 0 and the reflective branch below is used.
        if (mask0 == 0 && mask1 == 0xf8000000.toInt()) {
            // Direct call with every value exactly as read, explicit nulls included; no default
            // parameter value of UserDto takes part here.
            return UserDto(
                about = about,
                activityVisibility = activityVisibility,
                addressesPrivacy = addressesPrivacy,
                addressesPrivacyOverrides = addressesPrivacyOverrides,
                alias = alias,
                avatarUrls = avatarUrls,
                birthDay = birthDay,
                birthMonth = birthMonth,
                birthYear = birthYear,
                coverUrl = coverUrl,
                cultureName = cultureName,
                dateCreated = dateCreated,
                dateModified = dateModified,
                dayPhone = dayPhone,
                denomination = denomination,
                defaultCurrencyId = defaultCurrencyId,
                description = description,
                email = email,
                eveningPhone = eveningPhone,
                gender = gender,
                groupMembershipPrivacy = groupMembershipPrivacy,
                groupMembershipPrivacyOverrides = groupMembershipPrivacyOverrides,
                homePageUrl = homePageUrl,
                id = id,
                impersonatorId = impersonatorId,
                isMarried = isMarried,
                isSolicitable = isSolicitable,
                lastActivity = lastActivity,
                lastLogin = lastLogin,
                lastPasswordChange = lastPasswordChange,
                latitude = latitude,
                longitude = longitude,
                location = location,
                maritalStatus = maritalStatus,
                myLansavioPostPrivacy = myLansavioPostPrivacy,
                myLansavioPostPrivacyOverrides = myLansavioPostPrivacyOverrides,
                myLansavioPostVisibility = myLansavioPostVisibility,
                name = name,
                organization = organization,
                organizationUrl = organizationUrl,
                password = password,
                phoneNumbersPrivacy = phoneNumbersPrivacy,
                phoneNumbersPrivacyOverrides = phoneNumbersPrivacyOverrides,
                profileCompleteness = profileCompleteness,
                profileToken = profileToken,
                rawLocation = rawLocation,
                roleNames = roleNames,
                source = source,
                statusId = statusId,
                timeZone = timeZone,
                title = title,
                accountType = accountType,
                userType = userType,
                hasAcademicRole = hasAcademicRole,
                allowLansavioDigest = allowLansavioDigest,
                allowProclaimNotification = allowProclaimNotification,
                autoLogin = autoLogin,
                hashPassword = hashPassword,
                passwordValidationToken = passwordValidationToken
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the 59 parameters in declaration
            // order, then one Int mask per 32 parameters (two here), then a
            // DefaultConstructorMarker. Parameter types are the erased Java classes: every
            // PrivacyPairDto variant is plain PrivacyPairDto, Int and Double properties are their
            // boxed classes, and the masks are primitive int. If UserDto's constructor changes
            // order, count or types, getDeclaredConstructor throws NoSuchMethodException on the
            // first read that lacks a property. Two threads can both find the cache empty and look
            // it up; each gets a usable constructor.
            val localConstructor: Constructor<UserDto> = this.constructorRef ?: UserDto::class.java.getDeclaredConstructor(
                PrivacyPairDto::class.java, ActivityVisibilityDto::class.java,
                String::class.java, List::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, String::class.java, PrivacyPairDto::class.java,
                Date::class.java, Date::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, String::class.java, List::class.java,
                PrivacyPairDto::class.java, Int::class.javaObjectType,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, String::class.java, List::class.java, String::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, String::class.java,
                List::class.java, Double::class.javaObjectType, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                String::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, PrivacyPairDto::class.java,
                PrivacyPairDto::class.java, PrivacyPairDto::class.java, Int::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For each parameter whose bit is still set in mask0 or mask1, the defaults
            // constructor uses UserDto's default value and ignores the null passed in that slot.
            // The final marker argument is always null. Exceptions thrown inside UserDto's
            // constructor arrive wrapped in InvocationTargetException on this path, unlike the
            // direct call above.
            return localConstructor.newInstance(
                about,
                activityVisibility,
                addressesPrivacy,
                addressesPrivacyOverrides,
                alias,
                avatarUrls,
                birthDay,
                birthMonth,
                birthYear,
                coverUrl,
                cultureName,
                dateCreated,
                dateModified,
                dayPhone,
                denomination,
                defaultCurrencyId,
                description,
                email,
                eveningPhone,
                gender,
                groupMembershipPrivacy,
                groupMembershipPrivacyOverrides,
                homePageUrl,
                id,
                impersonatorId,
                isMarried,
                isSolicitable,
                lastActivity,
                lastLogin,
                lastPasswordChange,
                latitude,
                longitude,
                location,
                maritalStatus,
                myLansavioPostPrivacy,
                myLansavioPostPrivacyOverrides,
                myLansavioPostVisibility,
                name,
                organization,
                organizationUrl,
                password,
                phoneNumbersPrivacy,
                phoneNumbersPrivacyOverrides,
                profileCompleteness,
                profileToken,
                rawLocation,
                roleNames,
                source,
                statusId,
                timeZone,
                title,
                accountType,
                userType,
                hasAcademicRole,
                allowLansavioDigest,
                allowProclaimNotification,
                autoLogin,
                hashPassword,
                passwordValidationToken,
                mask0,
                mask1,
            /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all 59 properties in the same order as options, with no presence tracking. A property
     * holding null goes to its delegate like any other value, so whether its name appears in the
     * output depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value: UserDto?) {
        // A top-level null is refused before beginObject, so nothing at all is written for this
        // value.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name must be followed by exactly one value written by the delegate, or the writer
        // is left in an invalid state for the next name.
        writer.name("about")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.about)
        writer.name("activityVisibility")
        nullableActivityVisibilityDtoAdapter.toJson(writer, value.activityVisibility)
        writer.name("addressesPrivacy")
        nullableStringAdapter.toJson(writer, value.addressesPrivacy)
        writer.name("addressesPrivacyOverrides")
        nullableListOfIntAdapter.toJson(writer, value.addressesPrivacyOverrides)
        writer.name("alias")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.alias)
        writer.name("avatarUrls")
        nullablePrivacyPairDtoOfAccountAvatarsDtoAdapter.toJson(writer,
            value.avatarUrls)
        writer.name("birthDay")
        nullablePrivacyPairDtoOfNullableIntAdapter.toJson(writer, value.birthDay)
        writer.name("birthMonth")
        nullablePrivacyPairDtoOfNullableIntAdapter.toJson(writer, value.birthMonth)
        writer.name("birthYear")
        nullablePrivacyPairDtoOfNullableIntAdapter.toJson(writer, value.birthYear)
        writer.name("coverUrl")
        nullableStringAdapter.toJson(writer, value.coverUrl)
        writer.name("cultureName")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.cultureName)
        writer.name("dateCreated")
        // Dates are written in whatever form the registered Date adapter produces, so reading them
        // back relies on that same adapter.
        nullableDateAdapter.toJson(writer, value.dateCreated)
        writer.name("dateModified")
        nullableDateAdapter.toJson(writer, value.dateModified)
        writer.name("dayPhone")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.dayPhone)
        writer.name("denomination")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.denomination)
        writer.name("defaultCurrencyId")
        nullablePrivacyPairDtoOfNullableIntAdapter.toJson(writer,
            value.defaultCurrencyId)
        writer.name("description")
        nullablePrivacyPairDtoOfFullDescriptionDtoAdapter.toJson(writer,
            value.description)
        writer.name("email")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.email)
        writer.name("eveningPhone")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.eveningPhone)
        writer.name("gender")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.gender)
        writer.name("groupMembershipPrivacy")
        nullableStringAdapter.toJson(writer, value.groupMembershipPrivacy)
        writer.name("groupMembershipPrivacyOverrides")
        nullableListOfIntAdapter.toJson(writer,
            value.groupMembershipPrivacyOverrides)
        writer.name("homePageUrl")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.homePageUrl)
        writer.name("id")
        // id is written as a plain value, matching how fromJson reads it with the plain Int
        // delegate.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("impersonatorId")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.impersonatorId)
        writer.name("isMarried")
        nullablePrivacyPairDtoOfNullableBooleanAdapter.toJson(writer,
            value.isMarried)
        writer.name("isSolicitable")
        nullablePrivacyPairDtoOfBooleanAdapter.toJson(writer, value.isSolicitable)
        writer.name("lastActivity")
        nullablePrivacyPairDtoOfNullableDateAdapter.toJson(writer,
            value.lastActivity)
        writer.name("lastLogin")
        nullablePrivacyPairDtoOfNullableDateAdapter.toJson(writer, value.lastLogin)
        writer.name("lastPasswordChange")
        nullablePrivacyPairDtoOfNullableDateAdapter.toJson(writer,
            value.lastPasswordChange)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("location")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.location)
        writer.name("maritalStatus")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.maritalStatus)
        writer.name("myLansavioPostPrivacy")
        nullableStringAdapter.toJson(writer, value.myLansavioPostPrivacy)
        writer.name("myLansavioPostPrivacyOverrides")
        nullableListOfIntAdapter.toJson(writer,
            value.myLansavioPostPrivacyOverrides)
        writer.name("myLansavioPostVisibility")
        nullableStringAdapter.toJson(writer, value.myLansavioPostVisibility)
        writer.name("name")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.name)
        writer.name("organization")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.organization)
        writer.name("organizationUrl")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.organizationUrl)
        // password, hashPassword and passwordValidationToken go through the same String
        // privacy-pair delegate as the other string fields; this method leaves out no property.
        writer.name("password")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.password)
        writer.name("phoneNumbersPrivacy")
        nullableStringAdapter.toJson(writer, value.phoneNumbersPrivacy)
        writer.name("phoneNumbersPrivacyOverrides")
        nullableListOfIntAdapter.toJson(writer, value.phoneNumbersPrivacyOverrides)
        writer.name("profileCompleteness")
        nullableDoubleAdapter.toJson(writer, value.profileCompleteness)
        writer.name("profileToken")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.profileToken)
        writer.name("rawLocation")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.rawLocation)
        writer.name("roleNames")
        nullablePrivacyPairDtoOfListOfStringAdapter.toJson(writer, value.roleNames)
        writer.name("source")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.source)
        writer.name("statusId")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.statusId)
        writer.name("timeZone")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.timeZone)
        writer.name("title")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.title)
        writer.name("accountType")
        nullableStringAdapter.toJson(writer, value.accountType)
        writer.name("userType")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.userType)
        writer.name("hasAcademicRole")
        nullablePrivacyPairDtoOfNullableBooleanAdapter.toJson(writer,
            value.hasAcademicRole)
        writer.name("allowLansavioDigest")
        // allowLansavioDigest and allowProclaimNotification are written by the non-null-Boolean
        // delegate, the same one fromJson reads them with.
        nullablePrivacyPairDtoOfBooleanAdapter.toJson(writer,
            value.allowLansavioDigest)
        writer.name("allowProclaimNotification")
        nullablePrivacyPairDtoOfBooleanAdapter.toJson(writer,
            value.allowProclaimNotification)
        writer.name("autoLogin")
        nullablePrivacyPairDtoOfNullableBooleanAdapter.toJson(writer, value.autoLogin)
        writer.name("hashPassword")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer, value.hashPassword)
        writer.name("passwordValidationToken")
        nullablePrivacyPairDtoOfStringAdapter.toJson(writer,
            value.passwordValidationToken)
        // endObject closes the object and fails if a name was left without a value.
        writer.endObject()
    }
}
