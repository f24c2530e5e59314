package com.belbevik.tv.fragment;

import androidx.fragment.app.Fragment;

/**
 * The page of a "choose" (careful chosen) tab of the TV/radio tab page. Its content is not part
 * of this app's code; the page stays empty.
 */
public class CarefulChosenFragment extends Fragment {
}
