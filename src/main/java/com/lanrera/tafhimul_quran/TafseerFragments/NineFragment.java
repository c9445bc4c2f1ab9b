package com.lanrera.tafhimul_quran.TafseerFragments;

import androidx.fragment.app.Fragment;

/** Named by _More_Tafseer_Reading.setupViewPager's fixed ten-page pager, which nothing calls; the tabs use SectionsPagerAdapter. */
public class NineFragment extends Fragment {
}
