/*
 * Holds a weekly schedule as ten boolean flags and lets it travel between Android components as a
 * Parcelable. writeToParcel writes each flag as an int and CREATOR reads them back in the same
 * field order, so the two lists must change together.
 */
package com.solvolio.commonlogos.readingplan.model

import android.os.Parcel
import android.os.Parcelable

data class ScheduleModel(
        val unscheduled: Boolean,
        val everyDay: Boolean,
        val everyWeekday: Boolean,
        val monday: Boolean,
        val tuesday: Boolean,
        val wednesday: Boolean,
        val thursday: Boolean,
        val friday: Boolean,
        val saturday: Boolean,
        val sunday: Boolean
) : Parcelable {


    /**
     * Only plain ints are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Each flag becomes 1 for true or 0 for false, in declaration order, because a Parcel is read
     * back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (unscheduled) 1 else 0)
        writeInt(if(everyDay) 1 else 0)
        writeInt(if(everyWeekday) 1 else 0)
        writeInt(if(monday) 1 else 0)
        writeInt(if(tuesday) 1 else 0)
        writeInt(if(wednesday) 1 else 0)
        writeInt(if(thursday) 1 else 0)
        writeInt(if(friday) 1 else 0)
        writeInt(if(saturday) 1 else 0)
        writeInt(if(sunday) 1 else 0)
    }

    companion object {
        /**
         * Every flag is false; UNSCHEDULED is derived from it.
         */
        val NIL_SCHEDULED = ScheduleModel(false, false, false, false, false, false, false, false, false, false)
        /**
         * Differs from NIL_SCHEDULED only in unscheduled being true.
         */
        val UNSCHEDULED = NIL_SCHEDULED.copy(unscheduled = true)
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleModel> {
            override fun createFromParcel(source: Parcel): ScheduleModel {
                // Any nonzero int reads as true; the ten reads fill the constructor in field
                // order, so a first int of 1 sets unscheduled.
                return ScheduleModel(
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0
                )
            }

            // Slots start as null for the framework to fill.
            override fun newArray(size: Int): Array<ScheduleModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
