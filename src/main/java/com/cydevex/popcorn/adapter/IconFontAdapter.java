/*
 * Shows a list of icon-font entries in a RecyclerView, each row displaying the bean's class,
 * unicode, font and name strings, a rendered glyph and a selection checkbox. onCreateViewHolder
 * inflates one IconFontViewHolder per row, and onBindViewHolder hands it the bean at that position
 * through handleView. Selection state lives in each bean's isSelect field, which the checkbox
 * writes back on every change, so getAllIconData returns the same list with the user's choices
 * applied.
 */
package com.cydevex.popcorn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.model.IconFontBean;
import com.cydevex.popcorn.view.IconFontTextView;

import java.util.List;

public class IconFontAdapter extends RecyclerView.Adapter<IconFontAdapter.IconFontViewHolder> {

    /**
     * Backing list shared with the caller; null is allowed and counts as zero rows.
     */
    private List<IconFontBean> mIconDatas;

    public IconFontAdapter(List<IconFontBean> mIconDatas) {
        this.mIconDatas = mIconDatas;
    }

    public List<IconFontBean> getAllIconData(){
        return mIconDatas;
    }

    @Override
    public int getItemCount() {
        return mIconDatas == null ? 0 : mIconDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IconFontViewHolder holder, int position) {
        // Position is within mIconDatas because getItemCount reports its size.
        holder.handleView(mIconDatas.get(position), position);
    }

    @Override
    public IconFontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconFontViewHolder(parent.getContext());
    }


    public class IconFontViewHolder extends RecyclerView.ViewHolder {
        public TextView mUnicodeTv;
        public TextView mNameTv;
        public TextView mMarkTv;
        public TextView mFontClassTv;
        public CheckBox mCheckBox;
        private IconFontTextView mIconFontTv;

        Context context;

        public IconFontViewHolder(Context context) {
            // Inflated without a parent, so the parent's layout params are not applied to the
            // row's root.
            super(LayoutInflater.from(context).inflate(R.layout.ali_popcorn_icon_item, null));
            this.context = context;
            mFontClassTv = (TextView) itemView.findViewById(R.id.popcorn_icon_font_class);
            mUnicodeTv = (TextView) itemView.findViewById(R.id.popcorn_icon_unicode);
            mNameTv = (TextView) itemView.findViewById(R.id.popcorn_icon_name);
            mMarkTv = (TextView) itemView.findViewById(R.id.popcorn_icon_mark);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            mIconFontTv = (IconFontTextView) itemView.findViewById(R.id.tv_icon);
        }

        public void handleView(IconFontBean iconFontBean, int position) {
            if (iconFontBean == null) {
                return;
            }
            mFontClassTv.setText(iconFontBean.getFontClass());
            mUnicodeTv.setText(iconFontBean.getUnicode());
            mNameTv.setText(iconFontBean.getFontString());
            mMarkTv.setText(iconFontBean.getNameString());
            // detach the listener of a recycled bind so it does not update the previous bean
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(iconFontBean.isSelect);

            // The glyph view gets getUnicode16, while mUnicodeTv above shows getUnicode.
            mIconFontTv.setText(iconFontBean.getUnicode16());

            // Attached only after setChecked, so restoring the saved state does not write back
            // into the bean; it captures this bind's bean, so later toggles update that bean.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    iconFontBean.isSelect = b;
                }
            });

            // Tapping anywhere on the row flips the checkbox, which fires the listener above and
            // updates isSelect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckBox.isChecked()) {
                        mCheckBox.setChecked(false);
                    } else {
                        mCheckBox.setChecked(true);
                    }
                }
            });

        }
    }
}
