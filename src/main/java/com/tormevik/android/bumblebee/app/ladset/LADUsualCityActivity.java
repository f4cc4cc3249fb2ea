/*
 * Shows the frequently run cities, which the server stores as one comma-separated string, and lets
 * the user add up to five through the city picker or delete one after confirming. loadUsualCities
 * splits the stored string into the adapter. Every add or delete builds a new list, joins it with
 * commas and sends the whole string, and the adapter and empty view change only once that request
 * returns a result. When the screen is destroyed the current list is joined again and posted as a
 * SelectUsualCityEvent.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladset.adapter.UsualCityAdapter;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResultCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常跑城市界面
 *
 */
public class LADUsualCityActivity extends CommonActivity {

    private ListView listView;
    private UsualCityAdapter cityAdapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_city);

        // Views are found before initAdapter, which attaches the adapter to listView and starts
        // the load.
        findViews();

        initAdapter();
    }

    private void initAdapter() {
        TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
        tevTitle.setText("常跑城市");

        cityAdapter = new UsualCityAdapter(this);
        // Starts with an empty list, shown until loadUsualCities replaces it.
        cityAdapter.setDataList(new ArrayList<String>());

        // 为适配器添加条目动作监听器
        cityAdapter.setItemActionListener(new UsualCityAdapter.ItemActionListener() {
            @Override
            public void onItemAction(View view, int itemPosition) {
                // Only taps on a row's delete icon act; any other view the adapter reports is
                // ignored.
                if (view.getId() == R.id.imvDelete) {
                    List<String> city = new ArrayList<>();
                    city.addAll(cityAdapter.getDataList());
                    city.remove(cityAdapter.getItem(itemPosition));

                    confirmDeleteCity((String) cityAdapter.getItem(itemPosition));
                }
            }
        });

        listView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();

        loadUsualCities();
    }

    /**
     * 提示确认删除常跑城市
     *
     * @param city 常跑城市
     */
    private void confirmDeleteCity(final String city) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText(String.format("确认删除常跑城市-%s吗?", city));

        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // A copy is edited, so the adapter keeps its old list until the save returns;
                // remove drops only the first entry equal to the city.
                List<String> listCities = new ArrayList<>();
                listCities.addAll(cityAdapter.getDataList());
                listCities.remove(city);

                saveUsualCities(listCities);
            }
        });
        commonDialog.show();
    }

    /**
     * 加载常跑城市
     */
    private void loadUsualCities() {
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.request( "car/Driver/Car/api/Per/GetUsualCity.htm", new ResultCallback(this) {

            @Override
            public void onResult(RetMsgInfo retMsgInfo) {
                // A "usualCity" value such as "A,B" becomes the list [A, B]; if the field is
                // missing or empty the adapter keeps its list and the empty view is shown.
                if (retMsgInfo.getData() != null) {
                    JsonElement jsonElement = retMsgInfo.getData().getAsJsonObject().get("usualCity");

                    String usualCity = null;
                    if (jsonElement != null) {
                        usualCity = jsonElement.getAsString();
                        if (StringUtils.isNotEmpty((CharSequence) usualCity)) {
                            String[] strArrays = usualCity.split(",");
                            List<String> usualCityList = Arrays.asList(strArrays);
                            cityAdapter.setDataList(usualCityList);
                            cityAdapter.notifyDataSetChanged();
                        }
                    }

                    updateEmptyState(usualCity);
                }
            }
        });
    }

    /**
     * 更新空界面状态
     *
     * @param usualCity 常跑城市
     */
    private void updateEmptyState(String usualCity) {
        // A null or empty string shows the empty view and hides the list; any other value does the
        // opposite.
        if (StringUtils.isNotEmpty((CharSequence) usualCity)) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 保存常跑城市
     *
     * @param listCities 常跑城市列表
     */
    private void saveUsualCities(final List<String> listCities) {
        // Every save sends the full joined list, not the single change; an empty list joins to
        // null, which updateEmptyState treats as no cities.
        final String usualCity = joinCities(listCities);

        RequestParams params = new RequestParams();
        params.put("usualCity", usualCity);

        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.requestWithParams( "car/Driver/Car/api/Per/AddUsualCity.htm", params, new ResultCallback(this) {
            @Override
            public void onResult(RetMsgInfo retMsgInfo) {
                // The adapter takes the new list only here, in the request callback.
                updateEmptyState(usualCity);
                cityAdapter.setDataList(listCities);
                cityAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 连接多个城市
     *
     * @param listCities 要连接的城市列表
     * @return 返回多个城市使用逗号拼接的字符串
     */
    private String joinCities(List<String> listCities) {
        StringBuilder strUsualCity = new StringBuilder();

        // A comma follows each city and the last one is cut off: [A, B] gives "A,B," and then
        // "A,B". A null or empty list gives null.
        if (listCities != null && listCities.size() != 0) {
            for (String city : listCities) {
                strUsualCity.append(city + ",");
            }

            return strUsualCity.substring(0, strUsualCity.length() - 1);
        }

        return null;
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.lltNoUsualCity);
    }

    public void onAddUsualCityClick(View v) {
        // The picker opens only while fewer than five cities are held.
        if (cityAdapter.getDataList().size() < 5) {
            TaskActionHelper.startSelectCity(this, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    final City city = (City) bundle.getSerializable("city");

                    if (city == null) {
                        return;
                    }

                    // A city whose region name equals an existing entry is refused; otherwise the
                    // name is appended to a new list, which is saved.
                    List<String> cityList = cityAdapter.getDataList();
                    if (cityList != null && cityList.size() != 0) {
                        for (String cityStr : cityList) {
                            if (city.getRegName().equals(cityStr)) {
                                showMessage("已经有重复常跑城市");
                                return;
                            }
                        }
                    }

                    List<String> listCities = new ArrayList<>();
                    listCities.addAll(cityAdapter.getDataList());
                    listCities.add(city.getRegName());

                    saveUsualCities(listCities);
                }
            });
        } else {
            showMessage("常跑城市不能超过5个");
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Posts the cities joined with commas, or null when none remain, so subscribers get the list
     * as it stands when the screen closes.
     */
    @Override
    protected void onDestroy() {
        // 选择了常跑城市后发送事件到订阅者
        EventBus.getDefault().post(new LAEvent.SelectUsualCityEvent(joinCities(cityAdapter.getDataList())));
        super.onDestroy();
    }
}
