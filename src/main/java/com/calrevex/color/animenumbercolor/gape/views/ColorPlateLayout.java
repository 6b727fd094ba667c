/*
 * Hosts a horizontal RecyclerView of palette entries and keeps each entry's selected flag, the
 * adapter's selected position and the scroll position in step. Host code loads entries with
 * setPlateData, selects a color group with applySelection or setSmoothScrollToPosition, and calls
 * refreshPlate, which records the current group and grouping mode that later item dismissals read.
 * Adapter callbacks report clicks to the ColorPlateListener and remove dismissed entries on a
 * posted runnable. Many steps are posted to the RecyclerView so they run after its pending layout,
 * when item views exist.
 */
package com.calrevex.color.animenumbercolor.gape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.model.base.BaseApp;
import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.entity.ColorPlateData;
import com.calrevex.color.animenumbercolor.gape.ui.adapter.ColorPlateAdapter;

import app.game.util.GameHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ColorPlateLayout extends ConstraintLayout {

    public RecyclerView recyclerView;
    public ArrayList<ColorPlateData> worksData;
    public ColorPlateAdapter plateAdapter;
    public ColorPlateListener listener;
    public DefaultItemAnimator itemAnimator;
    /**
     * Clicks reach the listener only after setChangeable(true), but they always scroll the item to
     * the center.
     */
    public boolean changeable = false;
    /**
     * Group recorded by refreshPlate; in group mode, dismissals move the selection to the first
     * item of this group.
     */
    public int selectedGroup = -1;
    public boolean groupMode = false; // 是否分组
    /**
     * List index of the item applySelection marked, or -1 when no item has the requested group.
     */
    public int selectedIndex = 0;

    public ColorPlateLayout(@NonNull @NotNull Context context) {
        super(context);
    }

    public ColorPlateLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor inflates the layout and builds the list and adapter; the one- and
        // three-argument constructors leave these fields null.
        LayoutInflater.from(context).inflate(R.layout.zx1344509054, this, true);
        recyclerView = findViewById(R.id.color_in_bottom);

        worksData = new ArrayList<>();
        plateAdapter = new ColorPlateAdapter(BaseApp.getActivity(), worksData);
        itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new HorizontalLayoutManager(BaseApp.getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(plateAdapter);
        plateAdapter.setOnPlateItemClickListener(new ColorPlateAdapter.OnPlateItemClickListener() {
            @Override
            public void onItemClick(View view,int position) {
                // 点击颜色 回调监听
                if (listener != null && changeable && position < worksData.size()) {
                    ColorPlateData works = worksData.get(position);
                    // The size check also drops clicks on positions past the end of the list, yet
                    // the clicked item is still centered.
                    listener.onItemSelected(works.getGroup(), works.getOriginColor());
                }

                ColorPlateLayout.this.scrollItemToCenter(view);
            }
        });
        plateAdapter.setOnPlateItemActionListener(new ColorPlateAdapter.OnPlateItemActionListener() {
            @Override
            public void onItemDismiss(ColorPlateData worksDataEntity, int position) {
                if (recyclerView == null) return;

                if (groupMode) {  // 分组
                    // Posted so the removal runs after the adapter's current callback; the
                    // contains check makes a repeated dismissal of the same entry do nothing.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (worksData == null || !worksData.contains(worksDataEntity)) {
                                return;
                            }
                            // 移除该颜色
                            worksData.remove(worksDataEntity);
                            // 记录下一个索引
                            int nextIndex = 0;
                            // Picks the first remaining item of selectedGroup, or index 0 when
                            // none is left. For example, groups [3, 5, 7] with selectedGroup 5
                            // lose the 3 and select index 0, the 5. Other items' selected flags
                            // are left as they were.
                            for (int i = 0; i < worksData.size(); i++) {
                                ColorPlateData ii = worksData.get(i);
                                if (selectedGroup == ii.getGroup()) {
                                    nextIndex = i;
                                    break;
                                }
                            }
                            if (worksData != null &&  worksData.size() > nextIndex) {
                                ColorPlateData ii = worksData.get(nextIndex);
                                ii.setSelected(true);
                                plateAdapter.setSelectedPosition(nextIndex);
                                plateAdapter.notifyDataSetChanged();
                                // 滚动到选中位置
                                recyclerView.smoothScrollToPosition(nextIndex);
                            }
                        }
                    });
                } else {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (worksData == null || !worksData.contains(worksDataEntity)) {
                                return;
                            }
                            worksData.remove(worksDataEntity);
                            plateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    public ColorPlateLayout(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<ColorPlateData> getWorksDataEntities() {
        return worksData;
    }

    /**
     * Returns a view only for an item the RecyclerView currently has laid out; positions off
     * screen give null.
     */
    public View getItemViewAt(int position) {
        if (recyclerView != null && position < worksData.size()) {
            RecyclerView.ViewHolder viewHodler = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHodler == null){
                return null;
            }
            return viewHodler.itemView;
        }

        return null;
    }

    public void scrollToSelected() {
        // Posted so the item placed by a preceding scrollToPosition exists before it is looked up;
        // if it still doesn't, nothing scrolls.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = getItemViewAt(selectedIndex);
                if (view != null) {
                    scrollItemToCenter(view);
                }
            }
        });
    }

    // 选中某个对象
    public final void applySelection(int position) {
        // Matches the argument against each item's group, not its index. The last match wins and
        // every other item is deselected. With no match every item ends deselected and the method
        // returns with selectedIndex at -1.
        selectedIndex = -1;
        if (worksData == null || worksData.isEmpty()) return;
        for (int i = 0; i < worksData.size(); i++) {
            ColorPlateData ii = worksData.get(i);
            if (ii.getGroup() == position) {
                ii.setSelected(true);
                selectedIndex = i;
            }else {
                ii.setSelected(false);
            }
        }
        if (selectedIndex == -1) return;

        plateAdapter.setSelectedPosition(selectedIndex);
        plateAdapter.notifyDataSetChanged();

        // Jumps first so the item's view exists, then the posted step centers it smoothly.
        recyclerView.scrollToPosition(selectedIndex);
        scrollToSelected();
    }



    // 通知监听者该项的中心坐标
    public final void notifyItemCenter(int giftIndex) {
        // The item's own view, wherever the list is scrolled. For example, left 120, width 60,
        // recycler top 30 and height 80 report (150, 70).
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(giftIndex);
        View view = holder == null ? null : holder.itemView;
        if (view == null) return;
        int top = view.getTop();
        int bottom = view.getBottom();
        int left = view.getLeft();
        int right = view.getRight();
        int width = right - left;
        int height = bottom - top;
        int x = left + (width / 2);
        int recyclerViewTop = recyclerView.getTop();
        // x is in the RecyclerView's own coordinates, while y adds the RecyclerView's top in this
        // layout and ignores the item's own top.
        int y = recyclerViewTop + (height / 2);

        if (listener != null) {
            listener.onItemCenter(x, y);
        }
    }

    /**
     * Stores the group and mode that onItemDismiss reads later. A forced refresh redraws the whole
     * list; otherwise only the adapter's selected position is redrawn, read at the time the posted
     * runnable runs.
     */
    public void refreshPlate(boolean isForceNotify, int position, boolean group) {
        this.selectedGroup = position; // 记录选中的颜色组
        this.groupMode = group; // 是否分组

        // 刷新头部颜色
        // 查询哪些颜色色号已填完
        ArrayList<Integer> hiddenIndex = new ArrayList<>();
        // Any finished gift item makes notifyItemCenter fire, for the last such item.
        // onSpecialGroup can fire on every forced refresh while its item stays finished.
        if (isForceNotify) {
            int giftIndex = -1;
            boolean isGift = false;
            for (int i = 0; i < worksData.size(); i++) {
                ColorPlateData ii = worksData.get(i);
                if (ii.getUnPaintSize() == 0) {
                    hiddenIndex.add(i);
                    if (ii.isGift()) {
                        isGift = true;
                        giftIndex = i;
                    }
                    if (ii.getGroup() == 8 && GameHelper.getColorPlateGroupSize() >= 10) {
                        if (listener != null) {
                            listener.onSpecialGroup();
                        }
                    }
                }
            }
            if (isGift) {
                notifyItemCenter(giftIndex);
            }

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    plateAdapter.notifyDataSetChanged();
                }
            });
        }else {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    plateAdapter.notifyItemChanged(plateAdapter.getSelectedPosition());
                }
            });
        }
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void setIColorInViewClickListener(ColorPlateListener listener) {
        this.listener = listener;
    }

    /**
     * Refills the list the adapter was built with instead of replacing it, and leaves
     * selectedIndex unchanged, so a selection must be applied afterwards.
     */
    public void setPlateData(ArrayList<ColorPlateData> dataSource) {
        worksData.clear();
        worksData.addAll(dataSource);

        plateAdapter.notifyDataSetChanged();
    }

    /**
     * The argument is a color group, matched by applySelection after the pending layout.
     */
    public void setSmoothScrollToPosition(int position) {
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                applySelection(position);
            }
        });
    }

    // 将某item滑动到当前页面的中间
    public final void scrollItemToCenter(View v) {
        // Uses this layout's width as the viewport. For example, width 400, item width 60 and item
        // left 300 give a target left of 170, so the list scrolls by 130; a negative result
        // scrolls back.
        int viewWidth = v.getWidth();
        int recyclerViewWidth = ColorPlateLayout.this.getWidth();

        int recyclerX = recyclerViewWidth / 2;
        int itemX = recyclerX - viewWidth / 2;
        int scrollX = v.getLeft() - itemX;

        recyclerView.smoothScrollBy(scrollX, 0);
    }

    /**
     * onItemCenter comes from notifyItemCenter, onSpecialGroup from forced refreshes, and
     * onItemSelected from clicks with the item's group and original color.
     */
    public interface ColorPlateListener {
        void onItemCenter(int x, int y);

        void onSpecialGroup();

        void onItemSelected(int group, int originColor);
    }
}
