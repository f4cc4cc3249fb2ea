/*
 * Handles calls from web pages through a Cordova plugin: each _on_ method takes JSON params and a
 * CallbackContext. Most handlers parse the params with Gson into a DTO, check the required fields,
 * and answer with a ParamsNotEmpty error when params or a field is missing. Dialog work runs on
 * the UI thread through runOnUiThread, native screens are opened through TaskActionHelper, and
 * results come back through ActivityResultCallback before being sent to the page with
 * getSuccessResult. sendWebEventToApp turns web event codes into app-side actions.
 */
package com.tormevik.android.bumblebee.app.cordova.plugin;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.example.permission.PermissionCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.bumblebee.app.util.FileBase64Util;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.bean.cordova.AddCarDialogDTO;
import com.tormevik.android.bumblebee.app.bean.cordova.CooperationNumDTO;
import com.tormevik.android.bumblebee.app.bean.cordova.CurrentTasksDTO;
import com.tormevik.android.bumblebee.app.bean.cordova.FirmContactDTO;
import com.tormevik.android.bumblebee.app.bean.cordova.SelectCityDTO;
import com.tormevik.android.bumblebee.app.bean.cordova.WebEvent;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.CoopEntListRefreshEvent;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import apl.compact.exception.AppException;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.ladcontact.util.AddCarDialogHelper;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.widget.ArraySelectDialog;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.cordova.info.enumdata.CordovaErrorInfo;
import com.tormevik.android.cordova.info.infodata.AppInanotherPlaceLoginDTO;
import com.tormevik.android.cordova.info.infodata.ArraySelectDialogDTO;
import com.tormevik.android.cordova.info.infodata.ArraySelectItem;
import com.tormevik.android.cordova.info.infodata.ContactCustomerServiceDTO;
import com.tormevik.android.cordova.info.infodata.HttpHostVO;
import com.tormevik.android.cordova.info.infodata.LoadRequestDataToastDTO;
import com.tormevik.android.cordova.info.infodata.SelectPhoneVo;
import com.tormevik.android.cordova.info.infodata.SelectPhotoDTO;
import com.tormevik.android.cordova.info.infodata.SelectPhotoVo;
import com.tormevik.android.cordova.info.infodata.ShareDTO;
import com.tormevik.android.cordova.info.infodata.YesOrNoDialogDTO;
import com.tormevik.android.cordova.info.infodata.YesOrNoDialogVO;
import com.tormevik.android.cordova.plugin.TormevikBrowserPlugin;
import com.umeng.soexample.ShareMedia;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;

/**
 * Driver-app handlers added on top of TormevikBrowserPlugin, reusing its result builders, load
 * dialog, permission and activity-result helpers.
 */
public class TormevikBumblebeeBrowserPlugin extends TormevikBrowserPlugin {

    /**
     * 说明：跳转至选择图片页
     */
    public void _on_selectPhoto(final JsonElement params, final CallbackContext callbackContext) {
        // The helper's type code is 0 to crop and 1 for no crop; with null params the photo is not
        // cropped.
        int type = 1;   //默认不裁剪
        if(params != null){
            SelectPhotoDTO dto = new GsonBuilder().create().fromJson(params, SelectPhotoDTO.class);
            if(dto.getIsCrop()){
                type = 0;   //0裁剪
            }else{
                type = 1;   //1不裁剪
            }
        }

        // onResultOk is left empty; the photo is returned through onResultOther with resultCode 1,
        // and other result codes send no reply to the page.
        TaskActionHelper.selectPhoto(this, type,new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {

            }

            @Override
            public void onResultOther(int resultCode, Intent data) {
                if (resultCode == 1) {
                    String path = data.getStringExtra("photopath");
                    // The chosen file is read from the "photopath" extra and returned to the page
                    // as a Base64 string rather than a path.
                    String base64File = FileBase64Util.encode(path);
                    Log.i("TormevikBrowserPlugin", "photopath:" + path);
                    SelectPhotoVo photoVo = new SelectPhotoVo();
                    photoVo.setBase64File(base64File);
                    callbackContext.success(getSuccessResult(photoVo));
                }
            }
        });
    }

    /**
     * 说明：跳转至选择城市页
     */
    public void _on_selectCity(final JsonElement params, final CallbackContext callbackContext) {
        // Defaults to 2; any parsed value outside 0..3 falls back to 2, e.g. 5 becomes 2, and null
        // params keep 2.
        int regionType = 2;
        if(params!= null){
            regionType = new GsonBuilder().create().fromJson(params, SelectCityDTO.class).getRegionType();
            if(regionType != 0 && regionType != 1 && regionType != 2 && regionType != 3){
                regionType = 2;
            }
        }

        TaskActionHelper.selectCity(this, regionType,new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The chosen City is read from the "city" key of the "bundle" extra and sent to
                // the page as the result.
                Bundle bundle = data.getBundleExtra("bundle");
                City city = (City) bundle.getSerializable("city");
                callbackContext.success(getSuccessResult(city));
            }
        });
    }

    /**
     * 说明：控制显示与关闭请求数据时加载提示框（注意开关成对出现）
     */
    public void _on_loadRequestDataToast(final JsonElement params, final CallbackContext callbackContext){
        // Null params are rejected at once; otherwise parsing and the dialog change both happen
        // inside the UI-thread runnable.
        if(params != null){

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadRequestDataToastDTO loadRequestDataToastDTO = new GsonBuilder().create().fromJson(params, LoadRequestDataToastDTO.class);
                    // Shows the load dialog with the given text, or with its default text when the
                    // text is empty.
                    if(loadRequestDataToastDTO.getIsShowToast()){
                        String text = loadRequestDataToastDTO.getText();
                        if( StringUtils.isEmpty(text) ){
                            getLoadDialog().show();
                        }else{
                            getLoadDialog().show(text);
                        }
                    }else{
                        getLoadDialog().dismiss();
                    }

                    // Success is sent after either the show or the dismiss.
                    callbackContext.success(getSuccessResult());
                }
            });
        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 单独用户选择
     */
    public void _on_arraySelectDialog(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            final ArraySelectDialogDTO dto = new GsonBuilder().create().fromJson(params, ArraySelectDialogDTO.class);
            // Rejects an empty title, and a data list that is null or empty.
            if(StringUtils.isEmpty(dto.getTitle()) || dto.getData() == null || dto.getData().size() == 0){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }

            // The dialog works on DictInfo, so each item's guid and text become GUID and Name here
            // and are mapped back in backSelect.
            final List<DictInfo> dictInfos = new ArrayList<>();
            for (ArraySelectItem item : dto.getData()){
                DictInfo dictInfo = new DictInfo();
                dictInfo.setGUID(item.getGuid());
                dictInfo.setName(item.getText());
                dictInfos.add(dictInfo);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ArraySelectDialog dialog = new ArraySelectDialog(getActivity(), dto.getTitle(), dictInfos, new ArraySelectDialog.DialogSelectListener() {
                        @Override
                        public void backSelect(Object obj) {
                            // The dialog passes back the selected DictInfo, which is turned back
                            // into an ArraySelectItem for the page.
                            DictInfo dict = (DictInfo) obj;
                            ArraySelectItem item = new ArraySelectItem();
                            item.setGuid(dict.getGUID());
                            item.setText(dict.getName());
                            // The reply to the page is sent only from backSelect.
                            callbackContext.success(getSuccessResult(item));
                        }
                    }, dto.getSelectedGuid());
                    dialog.show();
                }
            });

        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 说明：跳转至手机通讯录页面
     */
    public void _on_mobileAddressBook(final JsonElement params, final CallbackContext callbackContext){
        // The contact picker opens only after READ_CONTACTS is granted; this callback overrides
        // only the granted case.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissionsList) {
                goToSelectContact(callbackContext);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 授权后进入通信录
     */
    private void goToSelectContact(final CallbackContext callbackContext){
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Uri contactData = data.getData();
                // The first query reads the picked contact's display name and _ID.
                Cursor cursor = getContext().getContentResolver().query(contactData, null, null, null, null);
                if(cursor!=null && cursor.moveToNext()){
                    String  name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String phone = "";
                    // The second query reads that contact's phone rows, and only the first number
                    // is used; with no numbers, phone stays "".
                    Cursor phones = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    if(phones!=null&&phones.moveToNext()){
                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    if(phones!=null){
                        phones.close();
                    }

                    SelectPhoneVo phoneVo = new SelectPhoneVo();
                    phoneVo.setPersonName(name);
                    phoneVo.setPersonNumber(phone);
                    // Success is sent only when the contact row was found; otherwise the page gets
                    // no reply.
                    callbackContext.success(getSuccessResult(phoneVo));
                }
                // The contact cursor is closed in both cases, after the phone cursor.
                if(cursor!=null){
                    cursor.close();
                }
            }
        });
    }

    /**
     * 双按钮确定框
     */
    public void _on_yesOrNoDialog(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            final YesOrNoDialogDTO yesOrNoDialogDTO = new GsonBuilder().create().fromJson(params, YesOrNoDialogDTO.class);

            final String title = yesOrNoDialogDTO.getTitle();
            final String content = yesOrNoDialogDTO.getContent();
            final String cancelText = yesOrNoDialogDTO.getCancelText();
            final String confirmText = yesOrNoDialogDTO.getConfirmText();

            // Content is required; the title and both button texts are optional.
            if(StringUtils.isNotEmpty(yesOrNoDialogDTO.getContent())){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialog dialog = new CommonDialog(getActivity());
                        if(StringUtils.isNotEmpty(title)){
                            dialog.setDialogTitle(title);
                        }
                        dialog.setContentText(content);
                        // With cancel text given, the button text is set along with the listener;
                        // otherwise only the listener is set. Cancel replies which=0 and confirm
                        // replies which=1.
                        if(StringUtils.isNotEmpty(cancelText)){
                            dialog.setCancelBtnTextAndListener(cancelText, new CommonDialog.OnCancelClickListener() {
                                @Override
                                public void onClick() {
                                    //回调取消事件
                                    YesOrNoDialogVO vo = new YesOrNoDialogVO();
                                    vo.setWhich(0);
                                    callbackContext.success(getSuccessResult(vo));
                                }
                            });
                        }else{
                            dialog.setCancelListener(new CommonDialog.OnCancelClickListener() {
                                @Override
                                public void onClick() {
                                    //回调取消事件
                                    YesOrNoDialogVO vo = new YesOrNoDialogVO();
                                    vo.setWhich(0);
                                    callbackContext.success(getSuccessResult(vo));
                                }
                            });
                        }
                        if(StringUtils.isNotEmpty(confirmText)){
                            dialog.setOkBtnTextAndListener(confirmText, new CommonDialog.OnOkClickListener() {
                                @Override
                                public void onClick() {
                                    //回调确定事件
                                    YesOrNoDialogVO vo = new YesOrNoDialogVO();
                                    vo.setWhich(1);
                                    callbackContext.success(getSuccessResult(vo));
                                }
                            });
                        }else{
                            dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                                @Override
                                public void onClick() {
                                    //回调确定事件
                                    YesOrNoDialogVO vo = new YesOrNoDialogVO();
                                    vo.setWhich(1);
                                    callbackContext.success(getSuccessResult(vo));
                                }
                            });
                        }
                        // The dialog is centred and is not closed by a touch outside it.
                        DialogUtil.setMiddleDialog(dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
            }else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 分享内容到第三方
     */
    public void _on_share(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            ShareDTO posParam = new GsonBuilder().create().fromJson(params, ShareDTO.class);
            String content = posParam.getContent();
            String url = posParam.getUrl();
            int medilsType = posParam.getMedilsType();
            // Content and url are required; the title may be empty.
            if(TextUtils.isEmpty(content) || TextUtils.isEmpty(url)){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }

            // A media type id that ShareMedia does not know falls back to ShareMedia.DEFAULT.
            if(ShareMedia.getEnumForId(medilsType) == null){
                medilsType = ShareMedia.DEFAULT.getValue();
            }

            TaskActionHelper.share(getActivity(), posParam.getTitle(), content, url,posParam.getIsCustom(), medilsType);
            // Success is sent right after the share is started, not when the share completes.
            callbackContext.success(getSuccessResult());
        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 跳转至企业联系人
     */
    public void _on_goToFirmContact(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            FirmContactDTO posParam = new GsonBuilder().create().fromJson(params, FirmContactDTO.class);
            String entId = posParam.getEntId();
            // The double negation means the call fails when entId is empty.
            if(!StringUtils.isNotEmpty(entId)){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }

            TaskActionHelper.goToFirmContact(getActivity(), entId);

        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 跳转至当前任务
     */
    public void _on_goToCurrentTasks(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            CurrentTasksDTO posParam = new GsonBuilder().create().fromJson(params, CurrentTasksDTO.class);
            String entId = posParam.getEntId();
            if(!StringUtils.isNotEmpty(entId)){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }
            //记录本地的任务跳转到从native返回的标记
            updateResumeFromNativeFlag();
            // The resume flag is updated before the native screen opens.
            TaskActionHelper.goToCurrentTasks(getActivity(), entId);

        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 跳转至联系人
     */
    public void _on_goToCooperationNum(final JsonElement params, final CallbackContext callbackContext){
        // Same flow as _on_goToCurrentTasks, except that it opens the cooperation-number screen.
        if(params != null){
            CooperationNumDTO posParam = new GsonBuilder().create().fromJson(params, CooperationNumDTO.class);
            String entId = posParam.getEntId();
            if(!StringUtils.isNotEmpty(entId)){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }
            //记录本地的任务跳转到从native返回的标记
            updateResumeFromNativeFlag();
            TaskActionHelper.goToCooperationNum(getActivity(), entId);

        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 联系客服
     */
    public void _on_contactCustomerService(final JsonElement params, final CallbackContext callbackContext){
        if(params!= null){
            ContactCustomerServiceDTO dto = new GsonBuilder().create().fromJson(params, ContactCustomerServiceDTO.class);
            String serverId = dto.getServerId();
            String serverName = dto.getServerName();
            String entName = dto.getEntName();
            String personName = dto.getPersonName();
            // All four fields are required; if any one is empty, the call returns ParamsNotEmpty.
            if(StringUtils.isEmpty(serverId) || StringUtils.isEmpty(serverName)
                    || StringUtils.isEmpty(entName) || StringUtils.isEmpty(personName)){
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
                return;
            }

            TaskActionHelper.contactCustomerService(getActivity(), serverId, serverName, entName, personName);
            callbackContext.success(getSuccessResult());
        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 获取本地http主机，用于html内传输某些服务器数据
     */
    public void _on_getHttpHost(final JsonElement params, final CallbackContext callbackContext){
        // Returns the host from AppHostConfig; the application sets that config up at startup with
        // its run mode.
        String httpHost = AppHostConfig.getInstance().getHttpHost();
        callbackContext.success(getSuccessResult(new HttpHostVO(httpHost)));
    }

    /**
     * 处理异地登陆
     */
    public void _on_appInanotherPlaceLogin(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            AppInanotherPlaceLoginDTO dto = new GsonBuilder().create().fromJson(params, AppInanotherPlaceLoginDTO.class);
            final String errCode = dto.getErrCode();
            if(StringUtils.isNotEmpty(errCode)){
                // Only NoLoginInfo and SECONDLOGINEQUIPMENT show the error dialog; any other
                // non-empty code gets ParamsError with the message "errCode错误".
                if (ErrorInfo.in(errCode, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppException.showErrDialog(getActivity(), errCode);
                        }
                    });
                }else {
                    callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsError.getValue(), "errCode错误"));
                }
            }else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        } else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * 显示添加车辆提示弹框
     */
    public void _on_showAddCarDialog(final JsonElement params, final CallbackContext callbackContext){
        if(params != null){
            AddCarDialogDTO dto = new GsonBuilder().create().fromJson(params, AddCarDialogDTO.class);
            final String errCode = dto.getErrCode();
            if(StringUtils.isNotEmpty(errCode)){
                // The add-car dialog is shown for the given code, and success is sent from the
                // same UI-thread runnable.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddCarDialogHelper.show(getActivity(), errCode);
                        callbackContext.success(getSuccessResult());
                    }
                });
            }else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }else {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        }
    }

    /**
     * Returns whether the event code was acted on.
     */
    @Override
    protected boolean sendWebEventToApp(String eventCode) {
        boolean isExecuted = true;

        // The code string is mapped to a WebEvent.
        WebEvent webEvent = WebEvent.getEnumForId(eventCode);
        switch (webEvent) {
            case coopEntListRefresh:
                // Posts to the default EventBus so that subscribers to CoopEntListRefreshEvent
                // refresh their list.
                EventBus.getDefault().post(new CoopEntListRefreshEvent());
                break;

            case Unknown:
                // An Unknown code returns false; any other WebEvent value not listed here returns
                // true without doing anything.
                isExecuted = false;
                break;
        }

        return isExecuted;
    }
}
