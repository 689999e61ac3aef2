/*
 * Turns a reading plan summary and one of its sessions into the strings and background drawable a
 * homepage card shows. The presenter holds no state except the Resources it takes when built, so
 * its methods can be called in any order and any number of times. Two of them are meant to be
 * shown together: getReadingsText names the first reading and adds an ellipsis, and
 * getReadingsMoreText gives the count of the rest. The companion object maps plan template ids to
 * drawables, and any id it does not hold gets a default image.
 */
package com.solvolio.commonlogos.homepage.presenter

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.devotions.ReadingPlanSummary
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility
import com.solvolio.documents.contracts.readingplan.SessionInfo
import java.text.NumberFormat
import java.util.Locale

class ReadingPlanPresenter {
    /**
     * Taken from the application context, so no context has to be passed in, but
     * ApplicationUtility must already hold a context when a presenter is built or this line fails.
     */
    private val resources: Resources = ApplicationUtility.getApplicationContext().resources

    fun getReadingsText(session: SessionInfo): String {
        // Builds "title first-reading…": a session titled "Day 3" with three readings gives "Day 3
        // ", then the first reading's title, then "…". With no readings and no title the result is
        // "", and with a title but no readings it keeps the trailing space.
        return with(StringBuilder()) {
            session.title?.let { append(it); append(" ") }
            session.readings.firstOrNull()?.let { append(ReadingInfoUtility.titleForSession(it)) }
            // The ellipsis only shows that readings are hidden; getReadingsMoreText gives how
            // many.
            if (session.readings.size > 1) append('…')
            toString()
        }
    }

    fun getReadingOverrideMessage(plan: ReadingPlanSummary): String? {
        // A completed plan is checked first, so it shows the completed-plan message even if it is
        // also up to date. Null means there is no override and the caller keeps its normal
        // content.
        return when {
            plan.isPlanCompleted -> resources.getString(R.string.homepage_reading_plan_completed_plan)
            // An unscheduled plan that is up to date gets null here, not the completed-today
            // message.
            plan.isPlanUpToDate && plan.isScheduled -> resources.getString(R.string.homepage_reading_plan_completed_today)
            else -> null
        }
    }

    fun getReadingsMoreText(session: SessionInfo): String {
        val count = session.readings.size
        return if (count > 1)
            // count - 1 is the number of readings that getReadingsText does not name: four
            // readings pass 3 to the format string. One reading, or none, gives "".
            resources.getString(R.string.homepage_card_number_more, count - 1)
        else
            ""
    }

    fun getPercentCompleteText(plan: ReadingPlanSummary): String {
        // Zero or negative progress gives "" rather than "0%".
        return if (plan.percentCompleted > 0)
            // The percent formatter multiplies by 100 and, by default, rounds to a whole number,
            // so 0.25 shows as "25%". Locale.US fixes the digits and the sign's placement whatever
            // the device locale is.
            NumberFormat.getPercentInstance(Locale.US).format(plan.percentCompleted.toDouble())
        else
            ""
    }

    fun getPromptText(plan: ReadingPlanSummary): String {
        val readingsTextId: Int
        // The order of the branches matters: completion wins over everything, then an unscheduled
        // plan gets the plain read prompt, and overdue is tested before up to date. A plan that is
        // neither overdue nor up to date falls through to the same new-readings text that overdue
        // gets.
        when {
            // Zero marks "no prompt"; the return below turns it into "" so that getString is never
            // called with it.
            plan.isPlanCompleted -> readingsTextId = 0
            !plan.isScheduled -> readingsTextId = R.string.homepage_reading_plan_read
            plan.isPlanOverdue -> readingsTextId = R.string.reading_plan_new_readings
            plan.isPlanUpToDate -> readingsTextId = R.string.homepage_reading_plan_read_ahead
            else -> readingsTextId = R.string.reading_plan_new_readings
        }
        return if (readingsTextId == 0) "" else resources.getString(readingsTextId)
    }

    fun getBackgroundImage(templateId: String?): Int {
        // A null id, or one that is not in the map, finds no entry and falls back to defaultImage,
        // so the result is always a drawable id.
        return imageByTemplateId[templateId] ?: defaultImage
    }

    companion object {
        /**
         * Marks the value as a drawable resource id so that lint can check where it is used; the
         * same value is the fallback in getBackgroundImage and one explicit entry in the map.
         */
        @DrawableRes
        val defaultImage = R.drawable.tendaysonpatience

        /**
         * Keys are template id strings matched exactly, case included; values are drawable
         * resource ids. Adding a plan image means adding one pair here. One entry points at
         * defaultImage, so that id gets the same result as an unknown one.
         */
        val imageByTemplateId: Map<String, Int> = mapOf(
            "c13b05d9-d8d9-57bc-aeb6-c1759a2f77f2" to R.drawable.fivex5x5biblereadingplan,
            "851ce400-a1b3-4249-bc3b-5c4eeedd070b" to R.drawable.adventreadingplan,
            "ddf7f974-0072-5adc-8fef-dccb0400fcbc" to R.drawable.bibleinninetydays,
            "5084a8d3-7563-5c9b-8f53-fb7107f8309f" to R.drawable.chronologicalbiblereading,
            "87c15f7d-581b-5e70-afef-533d30a733fc" to R.drawable.discipleshipjournal,
            "c5894ddf-bca1-54af-82fd-4c8cddea8f85" to R.drawable.esvstudybiblereadingplan,
            "0ad28260-48e7-55a1-b461-b395bf42b3bb" to R.drawable.fiftytwoweekreadingplan,
            "269480ad-0d5f-59bd-b37c-230189b756b4" to R.drawable.fivedaybiblereadingprogram,
            "f8ba7c58-94ee-483a-a7f6-a4db9cbc573e" to R.drawable.fivedaysonspiritualgrowth,
            "4963c6ed-e2be-4711-b484-6075b21f8adc" to R.drawable.fourteendaysoftopicsinproverbs,
            "17a692e2-dfe5-49aa-8d17-a3559d867219" to R.drawable.fourteendaysondoubt,
            "1279293e-aa6d-4059-9299-9e8e2a2484ff" to R.drawable.fourteendaysongenerosity,
            "21906b26-dfe2-47a7-bdf7-1b4201aea083" to R.drawable.fourteendaysonglory,
            "ec5b0a98-fbc7-49a0-a3a5-97f54bfd7654" to R.drawable.fourteendaysongrace,
            "efb4e682-861d-41ff-abe1-f393312d52af" to R.drawable.fourteendaysongrief,
            "5ac6384b-f07e-4a7d-a29e-45655a65785c" to R.drawable.fourteendaysonholiness,
            "667f1768-259f-43c2-8e8c-1e54bcb9beeb" to R.drawable.fourteendaysonhope,
            "1be34e1c-3b0b-4305-9785-d1302bc19594" to R.drawable.fourteendaysonhumility,
            "d8cc10c3-28dc-4f79-b164-f8c0c66dff5c" to R.drawable.fourteendaysonjustice,
            "deb9b87c-33f2-4ab7-98dd-d1d048457015" to R.drawable.fourteendaysonpride,
            "b583e9fe-9da9-4f0d-9e48-0744da915450" to R.drawable.fourteendaysonprophecy,
            "0322fed5-fea1-42f3-9881-8e3f983d6e7d" to R.drawable.fourteendaysonsin,
            "c70578f7-33bf-49fa-bf49-b8cf3c2b622d" to R.drawable.fourteendaysonspeech,
            "98092afb-f086-4208-9407-c8d9bf95b6b8" to R.drawable.fourteendaysontheholyspirit,
            "2bfa801a-b0dd-4636-9d48-a68f118716bf" to R.drawable.fourteendaysonthekingdomofgod,
            "653d9fb1-d500-45a4-9cf5-fadefd4cf52d" to R.drawable.fourteendaysonthepoor,
            "5ee22c20-f08e-4f5f-9278-34cd177d69bd" to R.drawable.fourteendaysontheresurrection,
            "22279f31-0a0d-4c7a-bdc5-0a939c9ec3a3" to R.drawable.fourteendaysonwork,
            "827a7ea7-e230-4502-8796-7063629dc687" to R.drawable.fourteendaysonworship,
            "07e0e7ee-9232-4920-ac7d-23cb595eaa68" to R.drawable.fourteenkindsofpsalms,
            "57fefe67-430e-52ba-b19d-c12cfb76c850" to R.drawable.historicalplan,
            "f6e8a860-9d5e-5eca-ad52-c73606465c70" to R.drawable.kingdombiblereadingplan,
            "4ff9e388-a180-4365-a546-d378f036f4ca" to R.drawable.lukeonemonth,
            "5d3980cb-5d15-4d68-9a4b-6b644fb950df" to R.drawable.lukeoneweek,
            "397b13c3-76de-4d03-92c7-82c1672fa40e" to R.drawable.luketwomonth,
            "52452a82-e2da-5eeb-afb7-fa8d670eeda9" to R.drawable.mcheynereadingplan,
            "3df135fb-a5de-43bf-82c7-8a86e702cb67" to R.drawable.optinakellialectionary,
            "6e98421a-9e78-4cd8-ac79-2d8d4f6e2857" to R.drawable.sevendaysoncovenant,
            "cf57af6e-566b-44bc-b918-8113f62aee1e" to R.drawable.sevendaysonfasting,
            "5135b93d-2e13-4346-94de-b182307149e7" to R.drawable.sevendaysonforgiveness,
            "a497320f-ebd7-4fbd-af77-f1f762f0e42f" to R.drawable.sevendaysonjesusbirth,
            "63562984-42f7-46f2-bda1-fee3744c46e9" to R.drawable.sevendaysonperserverance,
            "2b7c27dc-a040-47fb-a234-ec0cf9cd9211" to R.drawable.sixdaysonlight,
            "146a64f2-f695-42a2-a388-cd4f453426a2" to R.drawable.tendaysonbaptism,
            "0017465f-2e86-497b-9ad1-d14c3a7ba7a6" to R.drawable.tendaysondiscipleship,
            "784054fc-e08f-4532-b874-2439fb9ef1bd" to R.drawable.tendaysonencouragement,
            "334d42fc-4413-4508-95fd-eef4d45747ea" to R.drawable.tendaysonfreedom,
            "4b77a50f-6a19-41f1-b254-eda0e6cc4751" to R.drawable.tendaysonfriendship,
            "642f6258-6293-4e23-82e9-f548c23977b0" to R.drawable.tendaysonguilt,
            "680fa64f-dd9d-4924-9c40-1aa326c1053a" to R.drawable.tendaysonhospitality,
            "ed96d781-80d8-4c83-b90e-c85983c22443" to R.drawable.tendaysonlust,
            "a87dc11d-19e3-4574-a241-f2ff8e7754b9" to defaultImage,
            "cd9e8c45-f1ca-45b2-b3ce-391b1b905980" to R.drawable.tendaysonsuffering,
            "4476b427-fd6a-46ab-80c9-4f62cb8227aa" to R.drawable.tendaysonthesecondcoming,
            "e01bcc2a-1183-496d-826b-eddff501e991" to R.drawable.tendaysonthetruth,
            "f96e03fe-6a17-42bb-b55e-73cdf062614d" to R.drawable.tendaysonwisdom,
            "05b3a61a-f211-4d28-bf15-1280dc62db73" to R.drawable.tendaysonworry,
            "e8350742-2bed-4dd5-8fde-5c78eb793303" to R.drawable.tenpsalmsofthanksgiving,
            "1dec9faf-40c0-4c45-a60c-bee58ca0cc10" to R.drawable.thebiblesstoryinthirtydays,
            "8478deef-7d05-4f4c-850b-d4e293a17a65" to R.drawable.thirtydaysonmarriage,
            "dd854960-fa36-45ad-ab61-504bcb53796e" to R.drawable.thirtydaysonmoney,
            "0520d03f-77d9-4bac-9c71-8e977c7e891c" to R.drawable.thirtydayswithjesus,
            "94c0de9f-3ccd-4a40-a002-fabdd010bbe0" to R.drawable.threesixtyfivedayconnectthetestamentsplan,
            "42e2d975-a7a4-49e1-bac6-abd71ea97e21" to R.drawable.twentyonedaysonfaith,
            "51a584a9-5ad6-412e-bdab-56d6c0159104" to R.drawable.twentyonedaysongovernmentandcitizenship,
            "6ddf0321-0c33-495c-bcec-df2e26bd11a4" to R.drawable.twentyonedaysonlove,
            "363d1f13-5bf7-44f3-9f8f-178c39c65cf3" to R.drawable.twentyonedaysonprayer,
            "4d1c0d26-da21-472b-a3c9-b7aa04387e09" to R.drawable.twentyonedaysonpromises
        )
    }
}
