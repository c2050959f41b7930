/*
 * Shows a list of items in a dialog, with an optional title, and reports the picked item's id and
 * extra object to one listener. Callers build it with create, or a constructor plus setters, add
 * items, optionally set a title and then call show. The first show runs onCreate, which reads that
 * state once and fills the list through updateListView. A row tap calls the listener and closes
 * the dialog, while the done button only closes it. Without a listener, onCreate dismisses the
 * dialog at once, so setOnClickListener must come before show.
 */
package com.rensazo.recolor.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.MuseoButton;

import java.util.ArrayList;

public class PopupMenu extends Dialog {

    public interface OnItemClickListener {
        public void onItemClicked(int id, Object extra);
    }

    /**
     * One row: id and extra go back to the listener, name is the row text, and colorId is a color
     * resource where 0 keeps the layout's text color.
     */
    public class Item {
        int     mId;
        int     mColorId;
        String  mName;
        Object  mExtra;
        public Item(int id, int colorId, String name, Object extra) {
            mId = id;
            mColorId = colorId;
            mName = name;
            mExtra = extra;
        }
    }

    private ArrayList<Item> mItems = new ArrayList<>();
    private int mWidth, mTitleId;
    private OnItemClickListener mListener;

    public PopupMenu(Context context) {
        super(context);
    }

    public PopupMenu(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the default_dialog theme; the dimension comes back in pixels and the cast drops the
     * fraction, so 280.6 becomes 280.
     */
    public static PopupMenu create(Context context, int widthId, OnItemClickListener listener) {
        PopupMenu dlg = new PopupMenu(context, R.style.default_dialog);
        dlg.setOnClickListener(listener);
        dlg.setWidth((int)context.getResources().getDimension(widthId));

        return dlg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupmenu);
        // A width of 0, the field's value when setWidth is never called, lets the window wrap its
        // content.
        getWindow().setLayout(mWidth == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : mWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().dimAmount = 0.85f;
        getWindow().getDecorView().setSystemUiVisibility(4);
        setCanceledOnTouchOutside(true);

        if (mListener == null) {
            dismiss();
        }
        else {
            // A title id of 0 means no title, so the title view and its divider are both hidden;
            // any other value is used as a string resource.
            if (mTitleId != 0) {
                ((TextView)findViewById(R.id.popup_title)).setText(mTitleId);
                findViewById(R.id.popup_title).setVisibility(View.VISIBLE);
                findViewById(R.id.popup_title_div).setVisibility(View.VISIBLE);
            }
            else {
                findViewById(R.id.popup_title).setVisibility(View.GONE);
                findViewById(R.id.popup_title_div).setVisibility(View.GONE);
            }
            updateListView();
        }
    }

    @Override
    public void show() {
        // The window is added while not focusable and is made focusable again right after
        // super.show returns.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void addItem(int id, String name, Object extra) {
        mItems.add(new Item(id, 0, name, extra));
    }

    public void addItem(int id, int colorId, String name, Object extra) {
        mItems.add(new Item(id, colorId, name, extra));
    }

    public void showTitle(int titleId) {
        mTitleId = titleId;
    }

    protected void updateListView() {

        ListView lv = (ListView)findViewById(R.id.popup_list);
        MuseoButton btn = (MuseoButton)findViewById(R.id.done);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter is built over mItems, so rows follow the order in which addItem was called.
        ListAdapter adapter = new ArrayAdapter<Item>(getContext(),
                R.layout.popupmenu_item, android.R.id.text1, mItems){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                // A fresh row is inflated on every call and convertView is not reused.
                View v = getLayoutInflater().inflate(R.layout.popupmenu_item, parent, false);

                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                if (tv != null) {
                    Item item = getItem(position);
                    tv.setText(item.mName);
                    if (item.mColorId != 0) {
                        tv.setTextColor(tv.getResources().getColor(item.mColorId));
                    }
                }

                return v;
            }
        };

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {

                // The position indexes mItems directly because the adapter shows mItems in the
                // same order.
                Item item = mItems.get(position);
                // A row tap closes the dialog only when a listener is set, and the listener runs
                // before dismiss.
                if (mListener != null) {
                    mListener.onItemClicked(item.mId, item.mExtra);

                    dismiss();
                }
            }
        });

        lv.setAdapter(adapter);
        lv.setHovered(false);
    }
}
