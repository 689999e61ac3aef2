/*
 * Maps each reading plan template to a drawable resource, keyed by a template id string. The
 * companion offers two lookups. One matches the constant name after uppercasing the input; the
 * other matches templateId without regard to case. Both scan entries in declaration order and
 * return null instead of throwing the way valueOf does. An unknown name or id therefore yields no
 * image, and callers must handle the null.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.commonlogos.R

/**
 * templateId is the external key that fromTemplateIdOrNull compares against. drawableId is a
 * compile-time R.drawable reference, so each entry's resource must exist in the build or this enum
 * will not compile.
 */
enum class ReadingPlanTemplateImage(val templateId: String, val drawableId: Int) {
    /**
     * Constant names are all capitals with no separators because enumValueOrNull compares them
     * exactly against the uppercased input. "fivex5x5biblereadingplan" resolves to this entry, but
     * "five_x5_x5_bible_reading_plan" does not. Renaming a constant changes which strings resolve.
     */
    FIVEX5X5BIBLEREADINGPLAN(
        "c13b05d9-d8d9-57bc-aeb6-c1759a2f77f2",
        R.drawable.fivex5x5biblereadingplan
    ),
    /**
     * Nothing enforces unique template ids. If two entries shared an id, fromTemplateIdOrNull
     * would always return the one declared first, and the later entry could never be reached by
     * id.
     */
    ADVENTREADINGPLAN(
        "851ce400-a1b3-4249-bc3b-5c4eeedd070b",
        R.drawable.adventreadingplan
    ),
    BIBLEINNINETYDAYS(
        "ddf7f974-0072-5adc-8fef-dccb0400fcbc",
        R.drawable.bibleinninetydays
    ),
    CHRONOLOGICALBIBLEREADING(
        "5084a8d3-7563-5c9b-8f53-fb7107f8309f",
        R.drawable.chronologicalbiblereading
    ),
    DISCIPLESHIPJOURNAL(
        "87c15f7d-581b-5e70-afef-533d30a733fc",
        R.drawable.discipleshipjournal
    ),
    ESVSTUDYBIBLEREADINGPLAN(
        "c5894ddf-bca1-54af-82fd-4c8cddea8f85",
        R.drawable.esvstudybiblereadingplan
    ),
    FIFTYTWOWEEKREADINGPLAN(
        "0ad28260-48e7-55a1-b461-b395bf42b3bb",
        R.drawable.fiftytwoweekreadingplan
    ),
    FIVEDAYBIBLEREADINGPROGRAM(
        "269480ad-0d5f-59bd-b37c-230189b756b4",
        R.drawable.fivedaybiblereadingprogram
    ),
    FIVEDAYSONSPIRITUALGROWTH(
        "f8ba7c58-94ee-483a-a7f6-a4db9cbc573e",
        R.drawable.fivedaysonspiritualgrowth
    ),
    FOURTEENDAYSOFTOPICSINPROVERBS(
        "4963c6ed-e2be-4711-b484-6075b21f8adc",
        R.drawable.fourteendaysoftopicsinproverbs
    ),
    FOURTEENDAYSONDOUBT(
        "17a692e2-dfe5-49aa-8d17-a3559d867219",
        R.drawable.fourteendaysondoubt
    ),
    FOURTEENDAYSONGENEROSITY(
        "1279293e-aa6d-4059-9299-9e8e2a2484ff",
        R.drawable.fourteendaysongenerosity
    ),
    FOURTEENDAYSONGLORY(
        "21906b26-dfe2-47a7-bdf7-1b4201aea083",
        R.drawable.fourteendaysonglory
    ),
    FOURTEENDAYSONGRACE(
        "ec5b0a98-fbc7-49a0-a3a5-97f54bfd7654",
        R.drawable.fourteendaysongrace
    ),
    FOURTEENDAYSONGRIEF(
        "efb4e682-861d-41ff-abe1-f393312d52af",
        R.drawable.fourteendaysongrief
    ),
    FOURTEENDAYSONHOLINESS(
        "5ac6384b-f07e-4a7d-a29e-45655a65785c",
        R.drawable.fourteendaysonholiness
    ),
    FOURTEENDAYSONHOPE(
        "667f1768-259f-43c2-8e8c-1e54bcb9beeb",
        R.drawable.fourteendaysonhope
    ),
    FOURTEENDAYSONHUMILITY(
        "1be34e1c-3b0b-4305-9785-d1302bc19594",
        R.drawable.fourteendaysonhumility
    ),
    FOURTEENDAYSONJUSTICE(
        "d8cc10c3-28dc-4f79-b164-f8c0c66dff5c",
        R.drawable.fourteendaysonjustice
    ),
    FOURTEENDAYSONPRIDE(
        "deb9b87c-33f2-4ab7-98dd-d1d048457015",
        R.drawable.fourteendaysonpride
    ),
    FOURTEENDAYSONPROPHECY(
        "b583e9fe-9da9-4f0d-9e48-0744da915450",
        R.drawable.fourteendaysonprophecy
    ),
    FOURTEENDAYSONSIN(
        "0322fed5-fea1-42f3-9881-8e3f983d6e7d",
        R.drawable.fourteendaysonsin
    ),
    FOURTEENDAYSONSPEECH(
        "c70578f7-33bf-49fa-bf49-b8cf3c2b622d",
        R.drawable.fourteendaysonspeech
    ),
    FOURTEENDAYSONTHEHOLYSPIRIT(
        "98092afb-f086-4208-9407-c8d9bf95b6b8",
        R.drawable.fourteendaysontheholyspirit
    ),
    FOURTEENDAYSONTHEKINGDOMOFGOD(
        "2bfa801a-b0dd-4636-9d48-a68f118716bf",
        R.drawable.fourteendaysonthekingdomofgod
    ),
    FOURTEENDAYSONTHEPOOR(
        "653d9fb1-d500-45a4-9cf5-fadefd4cf52d",
        R.drawable.fourteendaysonthepoor
    ),
    FOURTEENDAYSONTHERESURRECTION(
        "5ee22c20-f08e-4f5f-9278-34cd177d69bd",
        R.drawable.fourteendaysontheresurrection
    ),
    FOURTEENDAYSONWORK(
        "22279f31-0a0d-4c7a-bdc5-0a939c9ec3a3",
        R.drawable.fourteendaysonwork
    ),
    FOURTEENDAYSONWORSHIP(
        "827a7ea7-e230-4502-8796-7063629dc687",
        R.drawable.fourteendaysonworship
    ),
    FOURTEENKINDSOFPSALMS(
        "07e0e7ee-9232-4920-ac7d-23cb595eaa68",
        R.drawable.fourteenkindsofpsalms
    ),
    HISTORICALPLAN(
        "57fefe67-430e-52ba-b19d-c12cfb76c850",
        R.drawable.historicalplan
    ),
    KINGDOMBIBLEREADINGPLAN(
        "f6e8a860-9d5e-5eca-ad52-c73606465c70",
        R.drawable.kingdombiblereadingplan
    ),
    LUKEONEMONTH(
        "4ff9e388-a180-4365-a546-d378f036f4ca",
        R.drawable.lukeonemonth
    ),
    LUKEONEWEEK(
        "5d3980cb-5d15-4d68-9a4b-6b644fb950df",
        R.drawable.lukeoneweek
    ),
    LUKETWOMONTH(
        "397b13c3-76de-4d03-92c7-82c1672fa40e",
        R.drawable.luketwomonth
    ),
    MCHEYNEREADINGPLAN(
        "52452a82-e2da-5eeb-afb7-fa8d670eeda9",
        R.drawable.mcheynereadingplan
    ),
    OPTINAKELLIALECTIONARY(
        "3df135fb-a5de-43bf-82c7-8a86e702cb67",
        R.drawable.optinakellialectionary
    ),
    SEVENDAYSONCOVENANT(
        "6e98421a-9e78-4cd8-ac79-2d8d4f6e2857",
        R.drawable.sevendaysoncovenant
    ),
    SEVENDAYSONFASTING(
        "cf57af6e-566b-44bc-b918-8113f62aee1e",
        R.drawable.sevendaysonfasting
    ),
    SEVENDAYSONFORGIVENESS(
        "5135b93d-2e13-4346-94de-b182307149e7",
        R.drawable.sevendaysonforgiveness
    ),
    SEVENDAYSONJESUSBIRTH(
        "a497320f-ebd7-4fbd-af77-f1f762f0e42f",
        R.drawable.sevendaysonjesusbirth
    ),
    SEVENDAYSONPERSERVERANCE(
        "63562984-42f7-46f2-bda1-fee3744c46e9",
        R.drawable.sevendaysonperserverance
    ),
    SIXDAYSONLIGHT(
        "2b7c27dc-a040-47fb-a234-ec0cf9cd9211",
        R.drawable.sixdaysonlight
    ),
    TENDAYSONBAPTISM(
        "146a64f2-f695-42a2-a388-cd4f453426a2",
        R.drawable.tendaysonbaptism
    ),
    TENDAYSONDISCIPLESHIP(
        "0017465f-2e86-497b-9ad1-d14c3a7ba7a6",
        R.drawable.tendaysondiscipleship
    ),
    TENDAYSONENCOURAGEMENT(
        "784054fc-e08f-4532-b874-2439fb9ef1bd",
        R.drawable.tendaysonencouragement
    ),
    TENDAYSONFREEDOM(
        "334d42fc-4413-4508-95fd-eef4d45747ea",
        R.drawable.tendaysonfreedom
    ),
    TENDAYSONFRIENDSHIP(
        "4b77a50f-6a19-41f1-b254-eda0e6cc4751",
        R.drawable.tendaysonfriendship
    ),
    TENDAYSONGUILT(
        "642f6258-6293-4e23-82e9-f548c23977b0",
        R.drawable.tendaysonguilt
    ),
    TENDAYSONHOSPITALITY(
        "680fa64f-dd9d-4924-9c40-1aa326c1053a",
        R.drawable.tendaysonhospitality
    ),
    TENDAYSONLUST(
        "ed96d781-80d8-4c83-b90e-c85983c22443",
        R.drawable.tendaysonlust
    ),
    TENDAYSONPATIENCE(
        "a87dc11d-19e3-4574-a241-f2ff8e7754b9",
        R.drawable.tendaysonpatience
    ),
    TENDAYSONSUFFERING(
        "cd9e8c45-f1ca-45b2-b3ce-391b1b905980",
        R.drawable.tendaysonsuffering
    ),
    TENDAYSONTHESECONDCOMING(
        "4476b427-fd6a-46ab-80c9-4f62cb8227aa",
        R.drawable.tendaysonthesecondcoming
    ),
    TENDAYSONTHETRUTH(
        "e01bcc2a-1183-496d-826b-eddff501e991",
        R.drawable.tendaysonthetruth
    ),
    TENDAYSONWISDOM(
        "f96e03fe-6a17-42bb-b55e-73cdf062614d",
        R.drawable.tendaysonwisdom
    ),
    TENDAYSONWORRY(
        "05b3a61a-f211-4d28-bf15-1280dc62db73",
        R.drawable.tendaysonworry
    ),
    TENPSALMSOFTHANKSGIVING(
        "e8350742-2bed-4dd5-8fde-5c78eb793303",
        R.drawable.tenpsalmsofthanksgiving
    ),
    THEBIBLESSTORYINTHIRTYDAYS(
        "1dec9faf-40c0-4c45-a60c-bee58ca0cc10",
        R.drawable.thebiblesstoryinthirtydays
    ),
    THIRTYDAYSONMARRIAGE(
        "8478deef-7d05-4f4c-850b-d4e293a17a65",
        R.drawable.thirtydaysonmarriage
    ),
    THIRTYDAYSONMONEY(
        "dd854960-fa36-45ad-ab61-504bcb53796e",
        R.drawable.thirtydaysonmoney
    ),
    THIRTYDAYSWITHJESUS(
        "0520d03f-77d9-4bac-9c71-8e977c7e891c",
        R.drawable.thirtydayswithjesus
    ),
    THREESIXTYFIVEDAYCONNECTTHETESTAMENTSPLAN(
        "94c0de9f-3ccd-4a40-a002-fabdd010bbe0",
        R.drawable.threesixtyfivedayconnectthetestamentsplan
    ),
    TWENTYONEDAYSONFAITH(
        "42e2d975-a7a4-49e1-bac6-abd71ea97e21",
        R.drawable.twentyonedaysonfaith
    ),
    TWENTYONEDAYSONGOVERNMENTANDCITIZENSHIP(
        "51a584a9-5ad6-412e-bdab-56d6c0159104",
        R.drawable.twentyonedaysongovernmentandcitizenship
    ),
    TWENTYONEDAYSONLOVE(
        "6ddf0321-0c33-495c-bcec-df2e26bd11a4",
        R.drawable.twentyonedaysonlove
    ),
    TWENTYONEDAYSONPRAYER(
        "363d1f13-5bf7-44f3-9f8f-178c39c65cf3",
        R.drawable.twentyonedaysonprayer
    ),
    /**
     * The semicolon ends the constant list; it is required because a companion object body
     * follows.
     */
    TWENTYONEDAYSONPROMISES(
        "4d1c0d26-da21-472b-a3c9-b7aa04387e09",
        R.drawable.twentyonedaysonpromises
    );

    /**
     * Both helpers are null-returning alternatives to the built-in valueOf, which throws
     * IllegalArgumentException on an unknown name.
     */
    companion object {
        /**
         * Works on the Kotlin constant name, not on templateId; an empty or unknown name returns
         * null.
         */
        fun enumValueOrNull(name: String): ReadingPlanTemplateImage? {
            // uppercase() is locale-independent, so a device set to a locale with special casing
            // rules, such as Turkish dotted and dotless i, still produces the same key.
            val upper = name.uppercase()
            // Linear search where the first constant whose name equals the uppercased string wins.
            // For example, "LukeTwoMonth" becomes "LUKETWOMONTH" and returns LUKETWOMONTH, while
            // "Luke Two Month" keeps its spaces and returns null.
            return entries.find { it.name == upper }
        }
        /**
         * Takes a nullable id; a null id returns null before any scan of entries.
         */
        fun fromTemplateIdOrNull(id: String?): ReadingPlanTemplateImage? {
            if (id == null) {
                return null
            }
            // equals with ignoreCase set to true lets an upper-case copy of a stored id still
            // match. Surrounding whitespace is not trimmed, so an id with a trailing space returns
            // null. Among duplicates, the first declared entry is returned.
            return entries.find { it.templateId.equals(id, true) }
        }
    }
}
