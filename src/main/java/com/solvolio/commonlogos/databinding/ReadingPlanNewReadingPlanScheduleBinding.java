/*
 * Gives typed access to the views of the new reading plan schedule screen. A ConstraintLayout root
 * holds a toolbar, seven dividers, two gray gaps, a title with its background, and rows for every
 * day, every weekday, no schedule and each of the seven weekdays, each row a TextView paired with
 * a tick ImageView. inflate builds the layout and calls bind. bind looks the children up by id in
 * alphabetical order of their field names and wraps the toolbar in its own
 * WorkspaceToolbarBinding. It returns one object holding everything, or throws naming the first id
 * it could not find.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanNewReadingPlanScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven dividers are typed only as View, since bind asks for nothing more specific, so code
   * using them can rely only on View methods.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * everyDay and everyWeekday each have a matching tick ImageView, as do noSchedule and each
   * weekday below. A text and its tick are separate views, so showing or hiding a tick does not
   * touch the text.
   */
  @NonNull
  public final TextView everyDay;

  @NonNull
  public final ImageView everyDayTick;

  @NonNull
  public final TextView everyTitle;

  @NonNull
  public final View everyTitleBackground;

  @NonNull
  public final TextView everyWeekday;

  @NonNull
  public final ImageView everyWeekdayTick;

  @NonNull
  public final TextView friday;

  @NonNull
  public final ImageView fridayTick;

  @NonNull
  public final View grayGap1;

  @NonNull
  public final View grayGap2;

  @NonNull
  public final TextView monday;

  @NonNull
  public final ImageView mondayTick;

  @NonNull
  public final TextView noSchedule;

  @NonNull
  public final ImageView noScheduleTick;

  /**
   * This is not a child view: bind sets it to the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout readingPlanContainer;

  /**
   * This is a nested binding wrapped around the toolbar view, not the view itself, so callers
   * reach the toolbar's parts through this object's fields.
   */
  @NonNull
  public final WorkspaceToolbarBinding readingPlanToolbar;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final ImageView saturdayTick;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final ImageView sundayTick;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final ImageView thursdayTick;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final ImageView tuesdayTick;

  @NonNull
  public final TextView wednesday;

  @NonNull
  public final ImageView wednesdayTick;

  /**
   * Every argument is positional and many share a type. Swapping two Views or two TextViews in the
   * call at the end of bind would still compile and silently bind the wrong view, so the order
   * here must match that call.
   */
  private ReadingPlanNewReadingPlanScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull TextView everyDay, @NonNull ImageView everyDayTick,
      @NonNull TextView everyTitle, @NonNull View everyTitleBackground,
      @NonNull TextView everyWeekday, @NonNull ImageView everyWeekdayTick, @NonNull TextView friday,
      @NonNull ImageView fridayTick, @NonNull View grayGap1, @NonNull View grayGap2,
      @NonNull TextView monday, @NonNull ImageView mondayTick, @NonNull TextView noSchedule,
      @NonNull ImageView noScheduleTick, @NonNull ConstraintLayout readingPlanContainer,
      @NonNull WorkspaceToolbarBinding readingPlanToolbar, @NonNull TextView saturday,
      @NonNull ImageView saturdayTick, @NonNull TextView sunday, @NonNull ImageView sundayTick,
      @NonNull TextView thursday, @NonNull ImageView thursdayTick, @NonNull TextView tuesday,
      @NonNull ImageView tuesdayTick, @NonNull TextView wednesday,
      @NonNull ImageView wednesdayTick) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.everyDay = everyDay;
    this.everyDayTick = everyDayTick;
    this.everyTitle = everyTitle;
    this.everyTitleBackground = everyTitleBackground;
    this.everyWeekday = everyWeekday;
    this.everyWeekdayTick = everyWeekdayTick;
    this.friday = friday;
    this.fridayTick = fridayTick;
    this.grayGap1 = grayGap1;
    this.grayGap2 = grayGap2;
    this.monday = monday;
    this.mondayTick = mondayTick;
    this.noSchedule = noSchedule;
    this.noScheduleTick = noScheduleTick;
    this.readingPlanContainer = readingPlanContainer;
    this.readingPlanToolbar = readingPlanToolbar;
    this.saturday = saturday;
    this.saturdayTick = saturdayTick;
    this.sunday = sunday;
    this.sundayTick = sundayTick;
    this.thursday = thursday;
    this.thursdayTick = thursdayTick;
    this.tuesday = tuesday;
    this.tuesdayTick = tuesdayTick;
    this.wednesday = wednesday;
    this.wednesdayTick = wednesdayTick;
  }

  /**
   * This returns the same ConstraintLayout that readingPlanContainer holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanNewReadingPlanScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate returns it rather than parent, with parent still
    // giving the layout params. addView then attaches it when asked, and bind receives the layout
    // root either way.
    View root = inflater.inflate(R.layout.reading_plan_new_reading_plan_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanNewReadingPlanScheduleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing and the throw
    // below names it. Checks stop at the first failure in alphabetical order: with both monday and
    // sunday missing, the message names monday and sunday is never looked up.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      // Each tick is looked up right after its text view because the names sort that way, so a
      // missing tick is reported only once its text has been found.
      id = R.id.every_day;
      TextView everyDay = ViewBindings.findChildViewById(rootView, id);
      if (everyDay == null) {
        break missingId;
      }

      id = R.id.every_day_tick;
      ImageView everyDayTick = ViewBindings.findChildViewById(rootView, id);
      if (everyDayTick == null) {
        break missingId;
      }

      id = R.id.every_title;
      TextView everyTitle = ViewBindings.findChildViewById(rootView, id);
      if (everyTitle == null) {
        break missingId;
      }

      id = R.id.every_title_background;
      View everyTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (everyTitleBackground == null) {
        break missingId;
      }

      id = R.id.every_weekday;
      TextView everyWeekday = ViewBindings.findChildViewById(rootView, id);
      if (everyWeekday == null) {
        break missingId;
      }

      id = R.id.every_weekday_tick;
      ImageView everyWeekdayTick = ViewBindings.findChildViewById(rootView, id);
      if (everyWeekdayTick == null) {
        break missingId;
      }

      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.friday_tick;
      ImageView fridayTick = ViewBindings.findChildViewById(rootView, id);
      if (fridayTick == null) {
        break missingId;
      }

      id = R.id.gray_gap1;
      View grayGap1 = ViewBindings.findChildViewById(rootView, id);
      if (grayGap1 == null) {
        break missingId;
      }

      id = R.id.gray_gap2;
      View grayGap2 = ViewBindings.findChildViewById(rootView, id);
      if (grayGap2 == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.monday_tick;
      ImageView mondayTick = ViewBindings.findChildViewById(rootView, id);
      if (mondayTick == null) {
        break missingId;
      }

      id = R.id.no_schedule;
      TextView noSchedule = ViewBindings.findChildViewById(rootView, id);
      if (noSchedule == null) {
        break missingId;
      }

      id = R.id.no_schedule_tick;
      ImageView noScheduleTick = ViewBindings.findChildViewById(rootView, id);
      if (noScheduleTick == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than lookup, so id is left
      // unchanged. Because this cast comes before the toolbar and weekday lookups, a root that is
      // not a ConstraintLayout throws ClassCastException even if later ids are missing.
      ConstraintLayout readingPlanContainer = (ConstraintLayout) rootView;

      id = R.id.reading_plan_toolbar;
      // The toolbar is found as a plain View because it is handed to another binding rather than
      // stored directly.
      View readingPlanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by WorkspaceToolbarBinding.bind. Any exception it throws is
      // not caught here and ends this method at once, so it surfaces before any of the saturday
      // through wednesday lookups run, and the id variable plays no part in it.
      WorkspaceToolbarBinding binding_readingPlanToolbar = WorkspaceToolbarBinding.bind(readingPlanToolbar);

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.saturday_tick;
      ImageView saturdayTick = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTick == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.sunday_tick;
      ImageView sundayTick = ViewBindings.findChildViewById(rootView, id);
      if (sundayTick == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.thursday_tick;
      ImageView thursdayTick = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTick == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.tuesday_tick;
      ImageView tuesdayTick = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTick == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      id = R.id.wednesday_tick;
      ImageView wednesdayTick = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTick == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. rootView is cast again for the root
      // field, so rootView and readingPlanContainer are the same object, and the toolbar goes in
      // as its binding rather than as the raw view.
      return new ReadingPlanNewReadingPlanScheduleBinding((ConstraintLayout) rootView, divider1,
          divider2, divider3, divider4, divider5, divider6, divider7, everyDay, everyDayTick,
          everyTitle, everyTitleBackground, everyWeekday, everyWeekdayTick, friday, fridayTick,
          grayGap1, grayGap2, monday, mondayTick, noSchedule, noScheduleTick, readingPlanContainer,
          binding_readingPlanToolbar, saturday, saturdayTick, sunday, sundayTick, thursday,
          thursdayTick, tuesday, tuesdayTick, wednesday, wednesdayTick);
    }
    // getResourceName expands the int id into its full resource name, of the form package:id/name,
    // so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
