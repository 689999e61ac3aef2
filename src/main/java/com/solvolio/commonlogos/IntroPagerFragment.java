/*
 * Hosts the intro pages in a ViewPager and tells each page when it becomes active or partly
 * visible. getFragment looks pages up by asking the fragment manager for the IntroPageFragment
 * with a matching page number, so a page the adapter has not created yet simply gets no call. A
 * page transformer slides tagged views sideways as pages move. Saved state carries this fragment's
 * visibility, so a hidden pager stays hidden after recreation. On a probable first intro with
 * anonymous authentication it starts the remote config fetch that the get-started page reads for
 * its skip decision.
 */
package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.firebase.OurFirebaseRemoteConfig;

import java.util.List;
import java.util.Locale;

public class IntroPagerFragment extends Fragment implements IntroSignInActivity.IntroNavigationHandler
{
	private SectionsPagerAdapter m_adapter;
	private ViewPager m_viewPager;
	private int m_currentPage;
	private Integer m_initialPage;
	private boolean m_isProbablyFirstIntro;
	private String m_easeViewTag;

	public static IntroPagerFragment newInstance(boolean isProbablyFirstIntro, Integer initialPage)
	{
		Bundle args = new Bundle();
		args.putBoolean("IsProbablyFirstIntro", isProbablyFirstIntro);
		if(initialPage != null)
			args.putInt("InitialPage", initialPage);

		IntroPagerFragment result = new IntroPagerFragment();
		result.setArguments(args);

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_easeViewTag = getResources().getString(R.string.intro_ease_tag);
		m_isProbablyFirstIntro = getArguments().getBoolean("IsProbablyFirstIntro");
		// Read as an Integer so an absent key stays null rather than becoming 0.
		m_initialPage = (Integer)getArguments().get("InitialPage");

		// The adapter and getFragment use the same manager, so pages are looked up where the
		// adapter adds them.
		m_adapter = new SectionsPagerAdapter(getFragmentManager());

		// Stay hidden if this fragment was hidden when its state was saved
		if(savedInstanceState != null)
		{
			if (!savedInstanceState.getBoolean("IsVisible"))
				getFragmentManager().beginTransaction().hide(this).commit();
		}

		// Update remote configuration
		if (CommonLogosServices.getProductConfiguration().supportsAnonymousAuthentication() && m_isProbablyFirstIntro)
			OurFirebaseRemoteConfig.fetch();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.intro_pager_fragment, container, false);

		// Set up the ViewPager with the sections adapter.
		m_viewPager = (ViewPager)view.findViewById(R.id.pager);
		m_viewPager.setAdapter(m_adapter);
		m_viewPager.setPageTransformer(false, m_pageTransformer);
		// Keeps up to three pages on each side alive, so off-screen pages stay findable by
		// getFragment.
		m_viewPager.setOffscreenPageLimit(3);
		m_viewPager.addOnPageChangeListener(m_onPageChangeListener);

		if(savedInstanceState == null)
		{
			// An explicit initial page wins, and otherwise a returning user starts at page 3;
			// setCurrentItem clamps indexes past the last page, which is 0 here.
			if(m_initialPage != null)
				m_viewPager.setCurrentItem(m_initialPage);
			else if(!m_isProbablyFirstIntro)
				m_viewPager.setCurrentItem(3);
		}

		// Activate the initial page by calling onPageSelected manually
		m_currentPage = m_viewPager.getCurrentItem();
		// ViewPager does not report the starting selection, so this call activates it;
		// m_currentPage already equals the position, so nothing is deactivated.
		m_onPageChangeListener.onPageSelected(m_currentPage);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Remember visibility so onCreate can hide this fragment again
		outState.putBoolean("IsVisible", isVisible());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onForwardPressed()
	{
		// Moves one page past the tracked current page; the pager clamps an index beyond the last
		// page.
		m_viewPager.setCurrentItem(m_currentPage + 1);
	}

	private final ViewPager.OnPageChangeListener m_onPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// position is the left page on screen and positionOffset how far the next one has slid
			// in. Example: at position 2 with offset 0.4, page 1 is marked out of view, pages 2
			// and 3 in view, and page 4 out; at offset 0, page 3 is marked out instead.
			if(position > 0)
			{
				IntroPageFragment previousFragment = getFragment(position - 1);
				if(previousFragment != null)
					previousFragment.setPartiallyInView(false);
			}

			IntroPageFragment currentFragment = getFragment(position);
			if(currentFragment != null)
				currentFragment.setPartiallyInView(true);

			if (positionOffset > 0)
			{
				IntroPageFragment nextFragment = getFragment(position + 1);
				if(nextFragment != null)
					nextFragment.setPartiallyInView(true);
			}

			int secondNextPosition = positionOffset > 0 ? position + 2 : position + 1;
			if(secondNextPosition < m_adapter.getCount())
			{
				IntroPageFragment secondNextFragment = getFragment(secondNextPosition);
				if(secondNextFragment != null)
					secondNextFragment.setPartiallyInView(false);
			}
		}

		@Override
		public void onPageSelected(int currentPosition)
		{
			// Deactivates the old page only when the selection really moved, so the manual call
			// from onCreateView does not switch the current page off.
			if(m_currentPage != currentPosition)
			{
				IntroPageFragment previousFragment = getFragment(m_currentPage);
				if(previousFragment != null)
					previousFragment.setIsActive(false);
			}

			m_currentPage = currentPosition;

			IntroPageFragment currentFragment = getFragment(currentPosition);
			if(currentFragment != null)
				currentFragment.setIsActive(true);
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// The current page counts as active only while the pager is idle; dragging or settling
			// deactivates it until scrolling stops.
			boolean isActive = state == ViewPager.SCROLL_STATE_IDLE;

			IntroPageFragment currentFragment = getFragment(m_currentPage);
			if(currentFragment != null)
				currentFragment.setIsActive(isActive);
		}
	};

	private final ViewPager.PageTransformer m_pageTransformer = new ViewPager.PageTransformer()
	{
		@Override
		public void transformPage(View page, float position)
		{
			// Pages more than one page width from centre are left as they are.
			if(Math.abs(position) > 1)
				return;

			float pageHeight = page.getMeasuredHeight();
			for(View view : findViewsWithTag((ViewGroup)page, m_easeViewTag))
			{
				int pageLocation[] = new int[2];
				view.getLocationOnScreen(pageLocation);

				// The offset grows with the view's vertical screen position. Example: page height
				// 1000 and centre 500 give a ratio of 0.5, so 200 + 0.5 × 16 × 200 = 1800 px; at
				// position 0.5 the ease gives 1800 × 0.125 = 225, and the sign is flipped for
				// pages left of centre.
				float center = (float)pageLocation[1] + view.getMeasuredHeight() / 2.0f;
				float relativeRatio = center / pageHeight;

				float baseOffset = 200.0f;
				float maxOffset = 200.0f;
				float xOffset = baseOffset + relativeRatio * 16.0f * maxOffset;
				xOffset = cubicEaseIn(position, 1, 0, xOffset);
				if(position < 0)
					xOffset *= -1;

				view.setTranslationX(xOffset);
			}
		}
	};

	private IntroPageFragment getFragment(int pageNumber)
	{
		@SuppressWarnings("UnnecessaryLocalVariable") FragmentManager fm = getFragmentManager();
		List<Fragment> fragments = fm.getFragments();
		// A null list is treated as no pages.
		if(fragments == null)
			return null;

		for(Fragment fragment : fragments)
		{
			if(!(fragment instanceof IntroPageFragment))
				continue;

			IntroPageFragment introFragment = (IntroPageFragment)fragment;
			if(introFragment.getPage() == pageNumber)
				return introFragment;
		}

		return null;
	}

	private static List<View> findViewsWithTag(ViewGroup root, Object tag)
	{
		List<View> result = Lists.newArrayList();

		// Once a view matches, its children are not searched, so tagged views nested under a
		// tagged parent move only with it.
		if(tag.equals(root.getTag()))
		{
			result.add(root);
		}
		else
		{
			for (int i = 0; i < root.getChildCount(); i++)
			{
				View child = root.getChildAt(i);
				if (tag.equals(child.getTag()))
					result.add(child);
				else if (child instanceof ViewGroup)
					result.addAll(findViewsWithTag((ViewGroup)child, tag));
			}
		}

		return result;
	}

	/**
	 * Returns begin + |end − begin| × (|time| / duration)³: begin at time 0 and end when |time|
	 * equals duration, whatever the sign of time.
	 */
	private static float cubicEaseIn(float time, float duration, float begin, float end)
	{
		float ratio = Math.abs(time) / duration;
		return Math.abs(end - begin) * ratio * ratio * ratio + begin;
	}

	/** A {@link FragmentPagerAdapter} that supplies the intro pages */
	private class SectionsPagerAdapter extends FragmentPagerAdapter
	{
		public SectionsPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment result;

			// Only position 0 exists, matching getCount of 1; any other position throws.
			switch(position)
			{
				case 0:
					result = IntroGetStartedFragment.newInstance(m_isProbablyFirstIntro, position, getCount());
					break;
				default:
					throw new IllegalStateException(String.format(Locale.US, "No page number %s", position));
			}

			// A page created for the already-current position is activated here, because
			// onPageSelected may have run before the fragment existed and found nothing.
			if(m_currentPage == position)
				((IntroPageFragment)result).setIsActive(true);

			return result;
		}

		@Override
		public int getCount()
		{
			return 1;
		}
	}
}
