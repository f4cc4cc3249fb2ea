/*
 * Converts a response body into a RetMsgInfo with Gson and never returns null: any decoding or
 * parsing problem yields a failure result carrying JsonToRetMsgError.
 */
package apl.compact.msgutil;

import com.tormevik.android.bumblebee.app.exception.ErrorInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

/**
 * 网络转换
 */

public class RetMsgUtil {


    /**
     * 将请求返回的结果转化为类
     *
     * @param retJson
     * @return
     */
    public static RetMsgInfo jsonToRetMsg(byte[] retJson) {

        RetMsgInfo retMsgInfo;
        // Bytes are decoded with the platform default charset; a null array throws here and lands
        // in the catch.
        try {
            // 返回请求结果
            String json = new String(retJson);
            Logger.t("Http").json(json);
            // 创建解析器
            Gson gson = new GsonBuilder().create();
            // 将结果进行解析
            retMsgInfo = gson.fromJson(json, RetMsgInfo.class);
            // 空响应体解析结果为null，按解析失败处理
            if (retMsgInfo == null) {
                // Gson returns null for an empty body, e.g. zero bytes, and throwing routes that
                // case to the same failure result as malformed JSON.
                throw new IllegalStateException("empty response");
            }
        } catch (Exception ex) {
            retMsgInfo = new RetMsgInfo();
            retMsgInfo.setSuc(false);
            retMsgInfo.setErrCode(ErrorInfo.JsonToRetMsgError.getValue());
            retMsgInfo.setMessage(ErrorInfo.JsonToRetMsgError.getStrValue());
            Logger.t("Http").e(ex.getMessage());
        }

        return retMsgInfo;
    }
}
