package com.lanrera.tafhimul_quran.TafseerFragments;

import androidx.fragment.app.Fragment;

/** A page of _More_Tafseer_Reading's fixed ten-page pager (setupViewPager), which shows nothing yet. */
public class FiveFragment extends Fragment {
}
