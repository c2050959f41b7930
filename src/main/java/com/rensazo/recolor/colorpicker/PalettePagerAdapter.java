/*
 * Builds every palette page up front and serves them to the pager by position, in the order
 * PALETTES, HUES, GRADIENTS. With the shown arrays that gives 35 positions: 0 to 15 are named
 * palettes, 16 to 23 are hues and 24 to 34 are gradients, so position 16 is HUES[0].
 */
package com.rensazo.recolor.colorpicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PalettePagerAdapter extends FragmentPagerAdapter {
	public final static String TAG = "PalettePagerAdapter";
	ArrayList<PaletteFragment> fragmentList = new ArrayList<>();
	/**
	 * Kept parallel to fragmentList, so getPalette(position) returns the palette shown by
	 * getItem(position) without touching the fragment.
	 */
	ArrayList<Palette> paletteList = new ArrayList<>();

	public PalettePagerAdapter(FragmentManager fm) {
		super(fm);
		for (int i = 0; i < PaletteConstants.PALETTES.length; i++) {
			PaletteFragment p = PaletteFragment.newColorInstance(i);
			fragmentList.add(p);
			paletteList.add(PaletteConstants.PALETTES[i]);
		}
		for (int i = 0; i < PaletteConstants.HUES.length; i++) {
			PaletteFragment p = PaletteFragment.newHueInstance(i);
			fragmentList.add(p);
			paletteList.add(PaletteConstants.HUES[i]);
		}
		for (int i = 0; i < PaletteConstants.GRADIENTS.length; i++) {
			PaletteFragment p = PaletteFragment.newGradientInstance(i);
			fragmentList.add(p);
			paletteList.add(PaletteConstants.GRADIENTS[i]);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	public Palette getPalette(int position) { return paletteList.get(position); }

	@Override
	public int getCount() {
		return fragmentList.size();
	}

}
