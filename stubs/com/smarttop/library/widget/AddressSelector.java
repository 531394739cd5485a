/*
 * The tab row's dispatchDraw paints the indicator as a 2 dp bar under the current tab on each
 * invalidate. It jumps straight to the new tab, without the sliding animation the library gives
 * its indicator.
 */
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the address selector library's picker: a row of level tabs (province, city,
 * county, street) over a list of the current level's entries. Picking an entry opens the next
 * level; when a level has no entries (or a street is picked) the listener gets the pick.
 */
public class AddressSelector {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private final Context context;
    private final AddressDictManager manager = new AddressDictManager();
    private final Object[] chosen = new Object[4];
    private final TextView[] tabs = new TextView[4];
    private final Paint indicator = new Paint();
    private final LinearLayout tabRow;
    private final ListView list;
    private final View view;
    private int level;
    private float textSize = 14;
    private int selectedColor = Color.BLUE;
    private OnDialogCloseListener closeListener;
    private OnAddressSelectedListener selectedListener;

    public AddressSelector(Context context) {
        this.context = context;
        final float density = context.getResources().getDisplayMetrics().density;
        tabRow = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = tabs[level];
                canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicator);
            }
        };
        tabRow.setWillNotDraw(false);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
            tabRow.addView(tabs[i]);
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setGravity(Gravity.CENTER);
        close.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.dialogclose();
                }
            }
        });
        LinearLayout header = new LinearLayout(context);
        header.addView(tabRow, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list = new ListView(context);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pick(list.getItemAtPosition(position));
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(header);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        view = root;
        indicator.setColor(selectedColor);
        show(0);
    }

    /** The entries of level, under the entry chosen one level up. */
    private List<?> entries(int level) {
        switch (level) {
            case 0:
                return manager.getProvinceList();
            case 1:
                return manager.getCityList(((Province) chosen[0]).id);
            case 2:
                return manager.getCountyList(((City) chosen[1]).id);
            default:
                return manager.getStreetList(((County) chosen[2]).id);
        }
    }

    private void show(int level) {
        if (level > 0 && chosen[level - 1] == null) {
            return;
        }
        this.level = level;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level || chosen[i] != null ? View.VISIBLE : View.GONE);
            tabs[i].setText(chosen[i] != null ? chosen[i].toString() : "请选择");
            tabs[i].setTextSize(textSize);
            tabs[i].setTextColor(i == level ? selectedColor : Color.DKGRAY);
        }
        List<Object> entries = new ArrayList<Object>(entries(level));
        list.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextSize(textSize);
                boolean picked = getItem(position) == chosen[AddressSelector.this.level];
                item.setTextColor(picked ? selectedColor : Color.DKGRAY);
                return item;
            }
        });
        tabRow.invalidate();
    }

    private void pick(Object entry) {
        chosen[level] = entry;
        for (int i = level + 1; i < chosen.length; i++) {
            chosen[i] = null;
        }
        if (level < 3 && !entries(level + 1).isEmpty()) {
            show(level + 1);
            return;
        }
        show(level);
        if (selectedListener != null) {
            selectedListener.onAddressSelected((Province) chosen[0], (City) chosen[1], (County) chosen[2],
                    (Street) chosen[3]);
        }
    }

    public void setTextSize(float sp) {
        textSize = sp;
        show(level);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        indicator.setColor(context.getResources().getColor(colorRes));
        tabRow.invalidate();
    }

    public void setTextSelectedColor(int colorRes) {
        selectedColor = context.getResources().getColor(colorRes);
        show(level);
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        closeListener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selectedListener = listener;
    }

    public AddressDictManager getAddressDictManager() {
        return manager;
    }

    public View getView() {
        return view;
    }
}
