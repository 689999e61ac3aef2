/*
 * Drawer layout that records the last disallow-intercept request from its children. For touches
 * with two or more pointers, it clears that request for one dispatch so the drawer can still
 * intercept, then puts it back.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that temporarily lifts a child's request to disallow intercepting
 * while dispatching multi-pointer touch events.
 */
public class OurDrawerLayout extends DrawerLayout {
   /**
    * Mirror of the last value passed to requestDisallowInterceptTouchEvent, so dispatchTouchEvent
    * can tell whether a child has blocked interception.
    */
   private boolean m_isDisallowIntercept;

   public OurDrawerLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public OurDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      m_isDisallowIntercept = disallowIntercept;
      super.requestDisallowInterceptTouchEvent(disallowIntercept);
   }

   @Override
   public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
      // Example: a two-finger pinch while a child has disallowed interception takes this branch,
      // but a one-finger drag falls through to the plain dispatch below.
      if (event.getPointerCount() > 1 && m_isDisallowIntercept) {
         requestDisallowInterceptTouchEvent(false);
         boolean handled = super.dispatchTouchEvent(event);
         // Calls the override again, so the field is back to true and the child's request still
         // holds for later events.
         requestDisallowInterceptTouchEvent(true);

         return handled;
      }
      return super.dispatchTouchEvent(event);
   }
}
