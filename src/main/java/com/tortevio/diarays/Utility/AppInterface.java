/*
 * Collects the callback contracts that components use to report clicks, selections, paging and API
 * results back to their owners. They are nested interfaces, so they are implicitly public and
 * static. Those with a single method can be implemented as lambdas. OnSheetDialogClickInterface,
 * OnApiResponseObjectData and OnApiResponseIntData each declare more than one method, so they need
 * full implementations.
 */
package com.tortevio.diarays.Utility;

import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchDiaModel;

import java.util.List;

public interface AppInterface {

    interface OnDeleteInterface {
        void onDeleteInterface(int pos);
    }

    interface OnFingerprint {
        void onFingerprint();
    }

    interface OnSheetDialogClickInterface {
        void onDone(List<DataModel> values);

        void onDoneSearch(List<SearchDiaModel> values);

        void onCancel();
    }

    interface OnSearchClickRawInterface {
        void onRawClick(String rawValue);
    }

    interface OnLoadMore {
        void onLoadMore(int p);
    }

    /**
     * Unlike the object and int variants below, this one has no onError, so an implementer gets no
     * separate failure callback through it.
     */
    interface OnApiResponseData {
        void onApiResponseData(ResponseModel Response);
    }

    interface OnApiResponseObjectData {
        void onApiResponseObjectData(ResponseObjectModel Response);

        void onError(String error);
    }

    interface OnApiResponseIntData {
        void onApiResponseIntData(ResponseIntModel Response);

        void onError(String error);
    }

    interface OnChangeLanguageClickInterface {
        void onChangeLanguageClickInterface();
    }

    interface OnAppDealerFilterClickInterface {
        void onAppDealerFilterClickInterface(String Shape, String Intensity, String Color, String Overtone);
    }

    interface OnMoreMenuClickRawInterface {
        void onMenuItemClick(AppEnum.MenuItemType menuItemType);
    }

    interface OnYesNoClickInterface {
        void onYesNoClickInterface();
    }

}
