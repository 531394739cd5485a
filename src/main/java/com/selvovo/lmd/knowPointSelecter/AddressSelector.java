/*
 * A vertical view holding a row of Tab children above a ListView whose adapter reads the shared
 * cities list. Its state lives in curTab (the open level), tabAmount and isNoData. setTabAmount
 * must run first, because it builds the tabs that tabAt, the adapter and dispatchDraw read. A list
 * click writes the picked name into the current tab, calls the item listener, then advances and
 * blanks the deeper tabs. A tab click moves curTab back and asks the tab listener for fresh
 * points. refresh then recolours the tabs, rebinds the list and redraws the underline.
 */
package com.selvovo.lmd.knowPointSelecter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovo.lmd.bean.CustomClassification;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a knowledge point level by level: a row of tabs, one a level, over the list of points the
 * caller gives for the current tab (setCities). A point is named by its own level (its state):
 * knowPoint for 1, knowPoint2 for 2 and so on. Picking a point writes its name on the tab and
 * opens the next tab, unless the listener marks it as having no children (setIsNoData(true)).
 * Tapping a tab goes back to that level; the listener then gives its points again.
 */
public class AddressSelector extends LinearLayout {

    /**
     * Both methods come from tab clicks: onTabReselected when the tapped tab is already current,
     * onTabSelected after curTab has moved to the tapped tab and before refresh runs.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    /**
     * One tab; index is its level, from 0.
     */
    public static class Tab extends TextView {
        private final int index;

        public Tab(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Placeholder text of an unpicked tab. refresh compares each tab's text with it to choose
     * textEmptyColor, so a point whose name equals this text would also be coloured as empty.
     */
    private static final String EMPTY_TAB = "请选择";

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    /**
     * Points of the current level. setCities replaces the whole list, and both the adapter and the
     * click handler read it by position, so the rows shown and the clicked position always index
     * the same list.
     */
    private List<CustomClassification> cities = new ArrayList<>();
    private int tabAmount;
    /**
     * Index of the open tab, from 0 to tabAmount - 1 once tabs exist; the adapter, the click
     * handler and dispatchDraw all read tabAt(curTab).
     */
    private int curTab;
    /**
     * Set by the item listener through setIsNoData while itemClick runs, and reset to false just
     * before each callback.
     */
    private boolean isNoData;
    private int textEmptyColor = Color.BLACK;
    private int textSelectedColor = Color.BLUE;
    private int listTextSelectedColor = Color.BLUE;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Every row is a plain TextView created
            // here, so the cast holds for views this adapter returned.
            TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            String name = getName(cities.get(position));
            tv.setText(name);
            // Highlights the row whose name equals the current tab's text, which is the point
            // already picked on this level. On a fresh tab the text is the placeholder, so no row
            // matches.
            tv.setTextColor(name.equals(tabAt(curTab).getText().toString()) ? listTextSelectedColor : Color.DKGRAY);
            return tv;
        }
    };

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(textSelectedColor);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        // Height 0 with weight 1 gives the list all the height left below the tab row.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = getName(cities.get(position));
                tabAt(curTab).setText(name);
                // Cleared before the callback, so only a setIsNoData(true) made inside itemClick
                // stops the advance; a flag from an earlier pick does not carry over.
                isNoData = false;
                onItemClickListener.itemClick(AddressSelector.this, name, curTab, position);
                int next = curTab + 1;
                // Advances only when the listener did not flag the pick as childless and a deeper
                // tab exists. For example, with tabAmount 3 a pick on tab 2 gives next = 3, so
                // nothing advances.
                if (!isNoData && next < tabAmount) {
                    curTab++;
                }
                // Blanks every deeper tab and shows only the new current one. If the selector
                // stayed put, curTab is below next, so all deeper tabs are hidden. For example,
                // with tabAmount 4 and a pick on tab 1 that has children, curTab becomes 2, tab 2
                // shows the placeholder and tab 3 is hidden.
                for (int i = next; i < tabAmount; i++) {
                    tabAt(i).setText(EMPTY_TAB);
                    tabAt(i).setVisibility(i == curTab ? VISIBLE : GONE);
                }
                refresh();
            }
        });
    }

    /**
     * The name of a point at its own level.
     */
    private static String getName(CustomClassification c) {
        // State 1, and any value outside 2 to 5, falls back to knowPoint.
        switch (c.getState()) {
            case 2:
                return c.getKnowPoint2();
            case 3:
                return c.getKnowPoint3();
            case 4:
                return c.getKnowPoint4();
            case 5:
                return c.getKnowPoint5();
            default:
                return c.getKnowPoint();
        }
    }

    private Tab tabAt(int index) {
        // getChildAt returns null for an index past the child count, as before setTabAmount;
        // dispatchDraw checks for that null.
        return (Tab) tabLayout.getChildAt(index);
    }

    private int dp(int v) {
        // Converts dp to pixels for this display; the cast truncates, so 12 dp at density 1.5
        // gives 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void refresh() {
        // Tabs still showing the placeholder take textEmptyColor, and picked ones take
        // textSelectedColor.
        for (int i = 0; i < tabAmount; i++) {
            Tab tab = tabAt(i);
            tab.setTextColor(EMPTY_TAB.equals(tab.getText().toString()) ? textEmptyColor : textSelectedColor);
        }
        // Rebinding reruns getView, so the row highlight follows the current tab's text;
        // invalidate moves the underline to curTab.
        adapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Rebuilds the whole tab row and resets to level 0, discarding earlier picks, with only tab 0
     * visible. It leaves cities unchanged, so the caller supplies level-0 points with setCities.
     */
    public void setTabAmount(int tabAmount) {
        this.tabAmount = tabAmount;
        curTab = 0;
        tabLayout.removeAllViews();
        for (int i = 0; i < tabAmount; i++) {
            Tab tab = new Tab(getContext(), i);
            tab.setText(EMPTY_TAB);
            tab.setPadding(dp(12), dp(12), dp(12), dp(12));
            tab.setVisibility(i == 0 ? VISIBLE : GONE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tab tab = (Tab) v;
                    // Tapping the open tab changes no state here; it only reports a reselection.
                    if (tab.getIndex() == curTab) {
                        onTabSelectedListener.onTabReselected(AddressSelector.this, tab);
                        return;
                    }
                    // curTab moves first, so the listener sees the tapped level as current when it
                    // calls setCities. Deeper tabs keep their text and visibility until the next
                    // pick.
                    curTab = tab.getIndex();
                    onTabSelectedListener.onTabSelected(AddressSelector.this, tab);
                    refresh();
                }
            });
            tabLayout.addView(tab);
        }
        refresh();
    }

    /**
     * The points the list shows now.
     */
    public void setCities(List<CustomClassification> cities) {
        // Stores the caller's list reference itself, so later changes by the caller show after the
        // next notify.
        this.cities = cities;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the point just picked as having no children: the selector stays on its tab.
     */
    public void setIsNoData(boolean isNoData) {
        // The flag is read only inside the list click, right after itemClick returns, so it must
        // be set from within that callback to take effect.
        this.isNoData = isNoData;
    }

    public void setLineColor(int color) {
        // Colours only the underline. The constructor starts it at textSelectedColor's initial
        // value, and setTextSelectedColor does not change it later.
        linePaint.setColor(color);
        invalidate();
    }

    public void setTextEmptyColor(int color) {
        textEmptyColor = color;
        refresh();
    }

    public void setTextSelectedColor(int color) {
        textSelectedColor = color;
        refresh();
    }

    public void setListTextSelectedColor(int color) {
        listTextSelectedColor = color;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /**
     * Underlines the current tab.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the 2 dp bar lies over the bottom edge of the tab row,
        // spanning the current tab's left and right offset by the row's left.
        super.dispatchDraw(canvas);
        Tab tab = tabAt(curTab);
        if (tab != null) {
            int bottom = tabLayout.getBottom();
            canvas.drawRect(tabLayout.getLeft() + tab.getLeft(), bottom - dp(2), tabLayout.getLeft() + tab.getRight(), bottom, linePaint);
        }
    }
}
