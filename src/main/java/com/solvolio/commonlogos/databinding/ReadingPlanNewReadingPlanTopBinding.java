/*
 * Holds typed references to the child views of the reading_plan_new_reading_plan_top layout, so
 * callers reach them as fields instead of looking each one up by id. inflate builds the view tree
 * from that layout, optionally adds it to a parent, and hands the layout's root to bind; bind can
 * also be called directly on a tree built elsewhere. bind looks up every expected child by id in a
 * fixed order, and the private constructor runs only after all of them were found, so each public
 * field is non-null for the life of the object. If any child is missing, no object is created and
 * bind throws a NullPointerException naming the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanNewReadingPlanTopBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView book;

  @NonNull
  public final TextView bookPrompt;

  @NonNull
  public final ImageView bookRightArrow;

  @NonNull
  public final View bookTouchTarget;

  @NonNull
  public final TextView plan;

  @NonNull
  public final View planDivider;

  @NonNull
  public final TextView planPrompt;

  @NonNull
  public final ImageView planRightArrow;

  @NonNull
  public final View planTouchTarget;

  /**
   * Same object as rootView: bind assigns it from the cast root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout readingPlanContainer;

  @NonNull
  public final TextView readingSessionsCount;

  @NonNull
  public final TextView readingSessionsTitle;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final View scheduleDivider;

  @NonNull
  public final TextView schedulePrompt;

  @NonNull
  public final ImageView scheduleRightArrow;

  @NonNull
  public final View scheduleTouchTarget;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final View settingsTitleBackground;

  @NonNull
  public final TextView sharing;

  @NonNull
  public final View sharingDivider;

  @NonNull
  public final TextView sharingPrompt;

  @NonNull
  public final ImageView sharingRightArrow;

  @NonNull
  public final View sharingTouchTarget;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final View startDateDivider;

  /**
   * A ConstraintLayout Group, which is itself a View found by id; setting its visibility applies
   * to the views it references in the layout, so they can be shown or hidden together.
   */
  @NonNull
  public final Group startDateGroup;

  @NonNull
  public final TextView startDatePrompt;

  @NonNull
  public final ImageView startDateRightArrow;

  @NonNull
  public final View startDateTouchTarget;

  /**
   * Also a Group, looked up the same way as startDateGroup and applied to its own referenced
   * views.
   */
  @NonNull
  public final Group templatePlanGroup;

  /**
   * Declared as EditText, so callers get its editing API without a cast; bind fails if the view
   * with this id is of a class that is not an EditText.
   */
  @NonNull
  public final EditText title;

  @NonNull
  public final View titleBackground;

  @NonNull
  public final TextView titleTitle;

  @NonNull
  public final View titleTitleBackground;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it with no null arguments.
   */
  private ReadingPlanNewReadingPlanTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView book, @NonNull TextView bookPrompt, @NonNull ImageView bookRightArrow,
      @NonNull View bookTouchTarget, @NonNull TextView plan, @NonNull View planDivider,
      @NonNull TextView planPrompt, @NonNull ImageView planRightArrow, @NonNull View planTouchTarget,
      @NonNull ConstraintLayout readingPlanContainer, @NonNull TextView readingSessionsCount,
      @NonNull TextView readingSessionsTitle, @NonNull TextView schedule,
      @NonNull View scheduleDivider, @NonNull TextView schedulePrompt,
      @NonNull ImageView scheduleRightArrow, @NonNull View scheduleTouchTarget,
      @NonNull TextView settingsTitle, @NonNull View settingsTitleBackground,
      @NonNull TextView sharing, @NonNull View sharingDivider, @NonNull TextView sharingPrompt,
      @NonNull ImageView sharingRightArrow, @NonNull View sharingTouchTarget,
      @NonNull TextView startDate, @NonNull View startDateDivider,
      @NonNull Group startDateGroup, @NonNull TextView startDatePrompt,
      @NonNull ImageView startDateRightArrow, @NonNull View startDateTouchTarget,
      @NonNull Group templatePlanGroup, @NonNull EditText title, @NonNull View titleBackground,
      @NonNull TextView titleTitle, @NonNull View titleTitleBackground) {
    this.rootView = rootView;
    this.book = book;
    this.bookPrompt = bookPrompt;
    this.bookRightArrow = bookRightArrow;
    this.bookTouchTarget = bookTouchTarget;
    this.plan = plan;
    this.planDivider = planDivider;
    this.planPrompt = planPrompt;
    this.planRightArrow = planRightArrow;
    this.planTouchTarget = planTouchTarget;
    this.readingPlanContainer = readingPlanContainer;
    this.readingSessionsCount = readingSessionsCount;
    this.readingSessionsTitle = readingSessionsTitle;
    this.schedule = schedule;
    this.scheduleDivider = scheduleDivider;
    this.schedulePrompt = schedulePrompt;
    this.scheduleRightArrow = scheduleRightArrow;
    this.scheduleTouchTarget = scheduleTouchTarget;
    this.settingsTitle = settingsTitle;
    this.settingsTitleBackground = settingsTitleBackground;
    this.sharing = sharing;
    this.sharingDivider = sharingDivider;
    this.sharingPrompt = sharingPrompt;
    this.sharingRightArrow = sharingRightArrow;
    this.sharingTouchTarget = sharingTouchTarget;
    this.startDate = startDate;
    this.startDateDivider = startDateDivider;
    this.startDateGroup = startDateGroup;
    this.startDatePrompt = startDatePrompt;
    this.startDateRightArrow = startDateRightArrow;
    this.startDateTouchTarget = startDateTouchTarget;
    this.templatePlanGroup = templatePlanGroup;
    this.title = title;
    this.titleBackground = titleBackground;
    this.titleTitle = titleTitle;
    this.titleTitleBackground = titleTitleBackground;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so callers need no cast; it is the
   * same object as readingPlanContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it and a null parent throws.
   */
  @NonNull
  public static ReadingPlanNewReadingPlanTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater use the parent to build layout params
    // for the root, yet still return the layout's own root rather than the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.reading_plan_new_reading_plan_top, parent, false);
    if (attachToParent) {
      // Added only after inflation, carrying the layout params built on the line above.
      parent.addView(root);
    }
    // If bind throws here, the root stays added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing children with these ids;
   * each lookup uses ViewBindings.findChildViewById, which searches the views below rootView
   * rather than rootView itself.
   */
  @NonNull
  public static ReadingPlanNewReadingPlanTopBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds exactly the id that failed;
      // checks run in this fixed order and stop at the first failure, so with both book and title
      // missing only book is reported.
      id = R.id.book;
      // The lookup's result is cast to the declared type on assignment, so a view with this id but
      // an unrelated class throws ClassCastException here rather than the missing-view error.
      TextView book = ViewBindings.findChildViewById(rootView, id);
      if (book == null) {
        break missingId;
      }

      id = R.id.book_prompt;
      TextView bookPrompt = ViewBindings.findChildViewById(rootView, id);
      if (bookPrompt == null) {
        break missingId;
      }

      id = R.id.book_right_arrow;
      ImageView bookRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (bookRightArrow == null) {
        break missingId;
      }

      id = R.id.book_touch_target;
      View bookTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (bookTouchTarget == null) {
        break missingId;
      }

      id = R.id.plan;
      TextView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.plan_divider;
      View planDivider = ViewBindings.findChildViewById(rootView, id);
      if (planDivider == null) {
        break missingId;
      }

      id = R.id.plan_prompt;
      TextView planPrompt = ViewBindings.findChildViewById(rootView, id);
      if (planPrompt == null) {
        break missingId;
      }

      id = R.id.plan_right_arrow;
      ImageView planRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (planRightArrow == null) {
        break missingId;
      }

      id = R.id.plan_touch_target;
      View planTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (planTouchTarget == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is this view, so a root that is not a
      // ConstraintLayout throws ClassCastException here, reached only once the nine lookups above
      // found their views.
      ConstraintLayout readingPlanContainer = (ConstraintLayout) rootView;

      // Lookups resume here; the remaining twenty-five follow the same set-id, find, break-on-null
      // pattern.
      id = R.id.reading_sessions_count;
      TextView readingSessionsCount = ViewBindings.findChildViewById(rootView, id);
      if (readingSessionsCount == null) {
        break missingId;
      }

      id = R.id.reading_sessions_title;
      TextView readingSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingSessionsTitle == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.schedule_divider;
      View scheduleDivider = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDivider == null) {
        break missingId;
      }

      id = R.id.schedule_prompt;
      TextView schedulePrompt = ViewBindings.findChildViewById(rootView, id);
      if (schedulePrompt == null) {
        break missingId;
      }

      id = R.id.schedule_right_arrow;
      ImageView scheduleRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRightArrow == null) {
        break missingId;
      }

      id = R.id.schedule_touch_target;
      View scheduleTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTouchTarget == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.settings_title_background;
      View settingsTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitleBackground == null) {
        break missingId;
      }

      id = R.id.sharing;
      TextView sharing = ViewBindings.findChildViewById(rootView, id);
      if (sharing == null) {
        break missingId;
      }

      id = R.id.sharing_divider;
      View sharingDivider = ViewBindings.findChildViewById(rootView, id);
      if (sharingDivider == null) {
        break missingId;
      }

      id = R.id.sharing_prompt;
      TextView sharingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (sharingPrompt == null) {
        break missingId;
      }

      id = R.id.sharing_right_arrow;
      ImageView sharingRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (sharingRightArrow == null) {
        break missingId;
      }

      id = R.id.sharing_touch_target;
      View sharingTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (sharingTouchTarget == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_divider;
      View startDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDateDivider == null) {
        break missingId;
      }

      // Group is a View subclass, so findChildViewById locates it like the other children.
      id = R.id.start_date_group;
      Group startDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (startDateGroup == null) {
        break missingId;
      }

      id = R.id.start_date_prompt;
      TextView startDatePrompt = ViewBindings.findChildViewById(rootView, id);
      if (startDatePrompt == null) {
        break missingId;
      }

      id = R.id.start_date_right_arrow;
      ImageView startDateRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (startDateRightArrow == null) {
        break missingId;
      }

      id = R.id.start_date_touch_target;
      View startDateTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (startDateTouchTarget == null) {
        break missingId;
      }

      id = R.id.template_plan_group;
      Group templatePlanGroup = ViewBindings.findChildViewById(rootView, id);
      if (templatePlanGroup == null) {
        break missingId;
      }

      // Cast to EditText on assignment; a view with this id whose class is not an EditText throws
      // ClassCastException.
      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_background;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.title_title;
      TextView titleTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleTitle == null) {
        break missingId;
      }

      // Last of the 34 lookups; passing it is the only way to reach the constructor call.
      id = R.id.title_title_background;
      View titleTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleTitleBackground == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as readingPlanContainer, so both
      // fields refer to one object.
      return new ReadingPlanNewReadingPlanTopBinding((ConstraintLayout) rootView, book, bookPrompt,
          bookRightArrow, bookTouchTarget, plan, planDivider, planPrompt, planRightArrow,
          planTouchTarget, readingPlanContainer, readingSessionsCount, readingSessionsTitle,
          schedule, scheduleDivider, schedulePrompt, scheduleRightArrow, scheduleTouchTarget,
          settingsTitle, settingsTitleBackground, sharing, sharingDivider, sharingPrompt,
          sharingRightArrow, sharingTouchTarget, startDate, startDateDivider, startDateGroup,
          startDatePrompt, startDateRightArrow, startDateTouchTarget, templatePlanGroup, title,
          titleBackground, titleTitle, titleTitleBackground);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, of the form package:id/entry, so a missing plan_divider is reported by that name
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; callers see a NullPointerException,
    // not a resource or layout error type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
