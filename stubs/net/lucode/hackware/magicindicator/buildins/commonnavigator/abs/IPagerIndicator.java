package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Stand-in for MagicIndicator's indicator contract: it marks the selected title (null: none). */
public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}
