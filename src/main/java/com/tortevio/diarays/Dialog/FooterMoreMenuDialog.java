/*
 * Shows a bottom-anchored dialog of action entries for a given menu type and reports the chosen
 * entry through a callback. The constructor builds the entry list from the menu type and, for the
 * detail menu, from the navigation type. It then creates the window, picks a one- or two-column
 * grid by list size, and shows the dialog. Each entry carries a string ID; a tap dismisses the
 * dialog and passes AppEnum.MenuItemType.getStringToMenuItem of that ID to the callback. Back, an
 * outside touch or a tap on the header also close it, without any callback.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Model.MoreMenuModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;

import java.util.ArrayList;
import java.util.List;

public class FooterMoreMenuDialog {
    private Activity activity;
    private Dialog dialog;
    private RelativeLayout loutHeader;
    private RecyclerView ListMoreMenu;
    private List<MoreMenuModel> arrMenuList;
    /**
     * Receives the chosen item, called right after the adapter dismisses the dialog.
     */
    private AppInterface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface;
    /**
     * Read only by the detail menu, to choose between the add and remove variants for cart and
     * watch list.
     */
    private AppEnum.NavigationType navigationType;
    private AppEnum.MoreMenuType moreMenuType;

    public FooterMoreMenuDialog(
            Activity activity, AppEnum.MoreMenuType moreMenuType, AppEnum.NavigationType navigationType,
            AppInterface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface) {
        this.activity = activity;
        this.moreMenuType = moreMenuType;
        this.navigationType = navigationType;
        this.onMoreMenuClickRawInterface = onMoreMenuClickRawInterface;
        arrMenuList = new ArrayList<>();
        // A null menu type skips getArrMenuList, whose switch would throw NullPointerException on
        // null, and leaves the list empty.
        if (moreMenuType != null)
            arrMenuList.addAll(getArrMenuList(moreMenuType, navigationType));

        // Always true for a new instance, so the window is always built here: no title,
        // transparent background, full size, sheet animation and bottom gravity.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_footer_more_menu);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ListMoreMenu = dialog.findViewById(R.id.listMoreMenu);
            loutHeader = dialog.findViewById(R.id.loutHeader);
        }

        // Long menus are shown in two columns
        if (arrMenuList.size() > 6) {
            // Example: the shared result, cart, watch-list and hold menus have 11 entries and get
            // two columns, the detail menu has exactly 6 and stays in one, and ready-pickup has 3.
            ListMoreMenu.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
            AdapterMoreMenu adapterMoreMenu = new AdapterMoreMenu(activity, dialog, arrMenuList);
            ListMoreMenu.setAdapter(adapterMoreMenu);
        } else {
            ListMoreMenu.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            AdapterMoreMenu adapterMoreMenu = new AdapterMoreMenu(activity, dialog, arrMenuList);
            ListMoreMenu.setAdapter(adapterMoreMenu);
        }

        // The header acts as a close target and dismisses without calling the callback.
        loutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });

        // Back and outside touches dismiss the dialog too, with no callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Builds entries in display order, each with a string ID that the tap handler converts to a
     * menu item type, a title from string resources and an icon resource. The four list-style menu
     * types share one case; a type the switch does not match gives an empty list.
     */
    private List<MoreMenuModel> getArrMenuList(AppEnum.MoreMenuType moreMenuType, AppEnum.NavigationType navigationType) {
        List<MoreMenuModel> arrList = new ArrayList<>();
        switch (moreMenuType) {
            case MENU_RESULT:
            case MENU_CART:
            case MENU_WATCHLIST:
            case MENU_HOLD:
                // Inside the shared case, each toggle tests the menu type itself: the hold menu
                // gets unhold, the cart menu gets remove-from-cart, the watch-list menu gets
                // remove-from-watch-list, and the other types get the add variants.
                if (moreMenuType == AppEnum.MoreMenuType.MENU_HOLD)
                    arrList.add(new MoreMenuModel("REMOVE_HOLD_STONES", activity.getResources().getString(R.string.unholdRequest), R.drawable.ic_plus_persone));
                else
                    arrList.add(new MoreMenuModel("HOLD_STONES", activity.getResources().getString(R.string.holdRequest), R.drawable.ic_plus_persone));

                arrList.add(new MoreMenuModel("SHARE_MEDIA", activity.getResources().getString(R.string.shareMedia), R.drawable.ic_share_media));

                if (moreMenuType == AppEnum.MoreMenuType.MENU_CART)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_CART", activity.getResources().getString(R.string.removeFromCart), R.drawable.ic_remove_cart));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_CART", activity.getResources().getString(R.string.addToCart), R.drawable.ic_cart));

                if (moreMenuType == AppEnum.MoreMenuType.MENU_WATCHLIST)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_WATCHLIST", activity.getResources().getString(R.string.removeFromWatchList), R.drawable.ic_watchlist));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_WATCHLIST", activity.getResources().getString(R.string.addToWatchList), R.drawable.ic_watchlist));

                arrList.add(new MoreMenuModel("EMAIL_STONES", activity.getResources().getString(R.string.emailsStones), R.drawable.ic_email_stone));
                arrList.add(new MoreMenuModel("COMPARE_STONES", activity.getResources().getString(R.string.compareStones), R.drawable.ic_compare_stone));

                arrList.add(new MoreMenuModel("EXPORT_PDF", activity.getResources().getString(R.string.exportPDF), R.drawable.ic_export));
                arrList.add(new MoreMenuModel("EXPORT_EXCEL", activity.getResources().getString(R.string.exportExcel), R.drawable.ic_export));
                arrList.add(new MoreMenuModel("COPY_DETAILS", activity.getResources().getString(R.string.copy_Detail), R.drawable.ic_copy_detail));
                arrList.add(new MoreMenuModel("SELECT_ALL", activity.getResources().getString(R.string.selectAll), R.drawable.ic_select_all));
                arrList.add(new MoreMenuModel("CLEAR_SELECTION", activity.getResources().getString(R.string.clearSelection), R.drawable.ic_eraser));

                break;
            // The detail menu takes its cart and watch-list toggles from navigationType: MY_CART
            // gives remove-from-cart and WATCH_LIST gives remove-from-watch-list. Its order also
            // differs, with Excel export placed between the cart and watch-list entries.
            case MENU_DETAIL:
                if (moreMenuType == AppEnum.MoreMenuType.MENU_HOLD)
                    arrList.add(new MoreMenuModel("REMOVE_HOLD_STONES", activity.getResources().getString(R.string.unholdRequest), R.drawable.ic_plus_persone));
                else
                    arrList.add(new MoreMenuModel("HOLD_STONES", activity.getResources().getString(R.string.holdRequest), R.drawable.ic_plus_persone));

                if (navigationType == AppEnum.NavigationType.MY_CART)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_CART", activity.getResources().getString(R.string.removeFromCart), R.drawable.ic_remove_cart));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_CART", activity.getResources().getString(R.string.addToCart), R.drawable.ic_cart));
                arrList.add(new MoreMenuModel("EXPORT_EXCEL", activity.getResources().getString(R.string.exportExcel), R.drawable.ic_export));
                if (navigationType == AppEnum.NavigationType.WATCH_LIST)
                    arrList.add(new MoreMenuModel("REMOVE_FROM_WATCHLIST", activity.getResources().getString(R.string.removeFromWatchList), R.drawable.ic_watchlist));
                else
                    arrList.add(new MoreMenuModel("ADD_TO_WATCHLIST", activity.getResources().getString(R.string.addToWatchList), R.drawable.ic_watchlist));
                arrList.add(new MoreMenuModel("EMAIL_STONES", activity.getResources().getString(R.string.emailsStones), R.drawable.ic_email_stone));
                arrList.add(new MoreMenuModel("EXPORT_PDF", activity.getResources().getString(R.string.exportPDF), R.drawable.ic_export));
                break;

            // Ready-pickup offers only the copy and selection actions.
            case MENU_READY_PICKUP:
                arrList.add(new MoreMenuModel("COPY_DETAILS", activity.getResources().getString(R.string.copy_Detail), R.drawable.ic_copy_detail));
                arrList.add(new MoreMenuModel("SELECT_ALL", activity.getResources().getString(R.string.selectAll), R.drawable.ic_select_all));
                arrList.add(new MoreMenuModel("CLEAR_SELECTION", activity.getResources().getString(R.string.clearSelection), R.drawable.ic_clear_selection));
                break;
        }
        return arrList;
    }

    /**
     * Binds entries to rows and dismisses the dialog it was given before forwarding a tap to the
     * callback.
     */
    private class AdapterMoreMenu extends RecyclerView.Adapter<AdapterMoreMenu.HolderMoreMenu> {
        private Activity activity;
        private Dialog dialog;
        private List<MoreMenuModel> arrList;
        AppApplication appApplication;

        private AdapterMoreMenu(Activity activity, Dialog dialog, List<MoreMenuModel> arrList) {
            this.activity = activity;
            this.dialog = dialog;
            this.arrList = arrList;
            // The cast requires the activity's application to be an AppApplication; its
            // fabMenuImgVdoPos is read on every bind.
            appApplication = (AppApplication) activity.getApplication();
        }

        @Override
        public HolderMoreMenu onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_footermoremenu, null);
            return new HolderMoreMenu(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HolderMoreMenu holder, int position) {
            final MoreMenuModel arrItem = arrList.get(position);

            // The icon is read back as a string and parsed into a drawable resource ID, so a
            // non-numeric value throws NumberFormatException here. A null or empty value binds ID
            // 0, which sets no image.
            if (arrItem.getImageIcon() != null && !arrItem.getImageIcon().isEmpty()) {
                holder.ivMoreMenuRaw.setImageResource(Integer.parseInt(arrItem.getImageIcon()));
            } else
                holder.ivMoreMenuRaw.setImageResource(0);

            // setElevation exists only from API 21, hence the version check; the value is in
            // pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.ivMoreMenuRaw.setElevation(20);

            // These checks have no effect on the item
            if (appApplication.fabMenuImgVdoPos == 0) {
                if (!"SHARE_IMAGE".equalsIgnoreCase(arrItem.getRawId()))
                    "SHARE_VIDEO".equalsIgnoreCase(arrItem.getRawId());
            } else if (appApplication.fabMenuImgVdoPos == 1) {
                "SHARE_IMAGE".equalsIgnoreCase(arrItem.getRawId());
            } else if (appApplication.fabMenuImgVdoPos == 2) {
                "SHARE_VIDEO".equalsIgnoreCase(arrItem.getRawId());
            }

            holder.txtMoreMenuRaw.setText(arrItem.getTitle());
            holder.loutMoreMenuRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback, and the raw ID string is converted by
                    // AppEnum.MenuItemType.getStringToMenuItem on the way.
                    dialog.dismiss();
                    onMoreMenuClickRawInterface.onMenuItemClick(AppEnum.MenuItemType.
                            getStringToMenuItem(arrItem.getRawId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrList.size();
        }

        @Override
        public void onViewDetachedFromWindow(HolderMoreMenu holder) {
            super.onViewDetachedFromWindow(holder);
            // Clears any running animation as a row leaves the window, so a recycled view does not
            // carry it into its next binding.
            holder.itemView.clearAnimation();
        }

        public class HolderMoreMenu extends RecyclerView.ViewHolder {
            public ImageView ivMoreMenuRaw;
            public TextView txtMoreMenuRaw;
            public LinearLayout loutMoreMenuRaw;

            public HolderMoreMenu(View v) {
                super(v);
                loutMoreMenuRaw = v.findViewById(R.id.loutMoreMenuRaw);
                ivMoreMenuRaw = v.findViewById(R.id.ivMoreMenuRaw);
                txtMoreMenuRaw = v.findViewById(R.id.txtMoreMenuRaw);
            }
        }
    }
}
