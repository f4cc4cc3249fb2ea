/*
 * Lets the user pick a city or district and returns it to the caller as an activity result. The
 * choice can come from the GPS-located place, from a recently used name, or from a drill-down from
 * provinces. onCreate adds three header entries, loads provinces sorted by pinyin initial and up
 * to four history names from the local recentcity table, binds ListAdapter and then asks for
 * location permission. ListAdapter draws row 0 from locateProcess, row 1 as the history grid and
 * row 2 as a grid that moves between provinces, cities and districts through the shared city_city
 * and city_area lists. Each selection goes through InsertCity, which records the name and
 * finishes.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.permission.PermissionCallback;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.util.StringUtils;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectCity extends CommonActivity {
    public static final String TAG = "SelectCity";

    private ListView personList;
    /**
     * Set in setAdapter; the location callbacks and the grid click handlers call
     * notifyDataSetChanged on it so the rows are redrawn from the current state.
     */
    private BaseAdapter adapter;

    private TextView tevtitle;
    private Button btnBarBack;

    /**
     * Holds only the three header entries from cityInit, so ListAdapter reports three rows:
     * location, recent, and the drill-down grid.
     */
    private ArrayList<City> allCity_lists;/* 定义类ArrayList变量，存储解析的结果,包含定位，最近访问的和省会城市 */
    private ArrayList<City> city_province;/* 定义类ArrayList变量，存储解析的结果(省级城市) */
    /**
     * When non-empty, row 2 shows these cities instead of the provinces; index 0 is the back entry
     * added by cityCityInit.
     */
    private ArrayList<City> city_city;/* 定义类ArrayList变量，存储解析的结果(市级城市) */
    /**
     * When non-empty, row 2 shows these districts, and this list is checked before city_city;
     * index 0 is the back entry added by areaCityInit.
     */
    private ArrayList<City> city_area;/* 定义类ArrayList变量，存储解析的结果(区级城市) */
    /**
     * At most four entries, newest first, each resolved through getCityByName for the current
     * cityType.
     */
    private ArrayList<City> city_history;/* 定义类ArrayList变量，存储解析的结果(最近使用) */

    private DatabaseHelper helper;

    private LocationHelper aMapLocationTask;

    /**
     * Read by row 0 on every redraw; the two location callbacks and the retry click change it.
     */
    private int locateProcess = 1;//定位过程，1：正在定位，2：定位成功，3：定位失败

    /**
     * Stays null if DBHelper finds no match; row 0 then shows empty text, and a click passes null
     * to InsertCity, which ignores it.
     */
    private City currentCity;//定位获得的城市
    private City currentArea;//定位获得的区

    /**
     * Intent extra key. When the extra is absent, the mode falls back to CITY. The CITY and AREA
     * values are also passed as the type to DBHelper lookups and stored in the recentcity type
     * column, so history is kept apart per mode.
     */
    public static final String CITY_TYPE = "city_type";//城市选择的类型,CITY:选择城市，AREA:选择城市和区县

    public static final int CITY = 2;
    public static final int AREA = 3;

    private int cityType;
    private boolean isNeedFresh;

    /* 实现对中文进行排序 */
    Comparator comparator = new Comparator<City>() {
        // Orders only by the first character of getPinyi, so every pinyin must be non-empty or
        // substring(0, 1) throws. Collections.sort is stable, so entries that share an initial,
        // such as "beijing" and "baoding" on "b", keep the order the database returned.
        public int compare(City c1, City c2) {
            // 根据City对象的属性pinyi的首字母排序
            String s1 = c1.getPinyi().substring(0, 1);
            String s2 = c2.getPinyi().substring(0, 1);

            int ret = s1.compareTo(s2);

            if (ret == 0) {
                ret = s1.compareTo(s2);
            }

            return ret;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);

        personList = (ListView) findViewById(R.id.list_view);

        allCity_lists = new ArrayList<>();
        city_province = new ArrayList<>();
        city_city = new ArrayList<>();
        city_area = new ArrayList<>();
        city_history = new ArrayList<>();

        helper = new DatabaseHelper(this);

        // Mode chosen by the caller; with no extra the screen picks cities.
        cityType = getIntent().getIntExtra(CITY_TYPE, CITY);
        isNeedFresh = true;

        // Starts in the locating state, so row 0 shows the progress bar until a location callback
        // arrives.
        locateProcess = 1;
        personList.setAdapter(adapter);

        // findViews must run first, because initViews and bindListener use the fields it sets.
        this.findViews();
        this.initViews();
        this.bindListener();
        // hisCityInit needs helper and cityType, which are set above.
        cityInit();
        // provinceCityInit replaces city_province with a new list object, so setAdapter must come
        // after it for the adapter to hold the filled list.
        provinceCityInit();
        hisCityInit();

        setAdapter(allCity_lists, city_province, city_history);

        // Requested only after the adapter exists, because both location callbacks call
        // adapter.notifyDataSetChanged.
        requestLocationPermissions();
    }

    private void requestLocationPermissions() {
        // Only the grant path is handled here: it builds a LocationHelper whose callbacks set the
        // located places and locateProcess.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                aMapLocationTask = new LocationHelper(activity, new LocationHelper.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsShortInfo) {
                        Log.i(TAG, "gpsShortInfo-----" + gpsShortInfo.toString());
                        Log.e(TAG, "定位成功");
                        DBHelper dbHelper = new DBHelper(getApplicationContext());

                        // The district is looked up at AREA level and the city at CITY level,
                        // whatever cityType is, so row 0 can later show either one.
                        currentArea = dbHelper.getCityByName(gpsShortInfo.getDistrict(), AREA);

                        Log.e(TAG, "currentArea-->" + currentArea);

                        currentCity = dbHelper.getCityByName(gpsShortInfo.getCity(), CITY);

                        Log.e(TAG, "currentCity-->" + currentCity);

                        // Success state; the redraw makes row 0 show the located name and hide the
                        // progress bar.
                        locateProcess = 2;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "定位失败");
                        // Failure state; the redraw makes row 0 show the retry text, which is
                        // clickable.
                        locateProcess = 3;
                        adapter.notifyDataSetChanged();
                    }
                }, 5);
            }
        }, Permission.LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates. The null check covers the case where permission was never
        // granted and no helper was built.
        if (aMapLocationTask != null) {
            aMapLocationTask.stop();
            aMapLocationTask = null;
        }
    }

    // 初始化布局
    public void initViews() {
        tevtitle.setText("城市选择");
    }

    // 查找控件
    public void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
    }

    // 绑定监听事件
    public void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /* 选择一个城市后将该城市插入数据库，并做为结果返回 */
    public void InsertCity(City city) {
        // A null city, for example from a failed location lookup, does nothing and leaves the
        // screen open.
        if (city != null) {
            Log.d(TAG, "InsertCity: city -->" + city);

            SQLiteDatabase database = helper.getReadableDatabase();

            Cursor cursor = database.rawQuery("select * from recentcity where name = ?",
                    new String[]{String.valueOf(city.getRegName())});

            // Removes any earlier row with this name, whatever its type, so after the insert below
            // the name appears once with the latest time.
            if (cursor.getCount() > 0) {
                database.delete("recentcity", "name = ?",
                        new String[]{city.getRegName()});
            }
            cursor.close();

            // The millisecond time drives the newest-first order in hisCityInit, and the type
            // records the current mode.
            database.execSQL("insert into recentcity(name, date,type) values(?, ?, ?)",
                    new Object[]{String.valueOf(city.getRegName()), System.currentTimeMillis(), cityType});

            database.close();

            // Reuses the launching intent as the result; the caller reads the Bundle under
            // "bundle" and the Serializable City under "city".
            Intent data = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("city", city);
            data.putExtra("bundle", bundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /* 把定位、历史和最初的城市数据初始化到allCity_lists中 */
    private void cityInit() {
        // These three entries only fix the row count and positions of ListAdapter; their names are
        // not shown, because each row is drawn from other state.
        City hisCity = new City("定位", "0");
        allCity_lists.add(hisCity);

        City hisCity0 = new City("最近", "1");
        allCity_lists.add(hisCity0);

        City proCity = new City("省市", "2");
        allCity_lists.add(proCity);

    }

    /* 得到全部省级数据 */
    public void provinceCityInit() {
        // Provinces at level 1, sorted by pinyin initial.
        city_province = getCityList();
    }

    /* 得到全部市级数据 */
    public void cityCityInit(String regCode) {
        // Adds the back entry with code "A" at index 0, followed by the children of regCode.
        // Callers clear city_city first; otherwise entries would append to the old ones.
        city_city.add(new City("返回省级", "A"));
        city_city.addAll(getResultCityList(regCode));
    }

    /* 得到全部区级数据 */
    public void areaCityInit(String regCode) {
        // Same layout as cityCityInit, for districts; callers clear city_area first.
        city_area.add(new City("返回市级", "A"));
        city_area.addAll(getResultCityList(regCode));
    }

    /* 得到历史数据 */
    private void hisCityInit() {
        SQLiteDatabase database = helper.getReadableDatabase();

        // Returns at most four rows, newest first, for the current mode only. cityType is an int,
        // so the concatenation only adds a number to the SQL.
        Cursor cursor = database.rawQuery("select * from recentcity where type = "
                + cityType + " order by date desc limit 0, 4", null);

        List<City> hisNames = new ArrayList<>();

        while (cursor.moveToNext()) {
            City city = new City();
            // Column index 1 of the recentcity row is read as the name.
            city.setRegName(cursor.getString(1));

            hisNames.add(city);
        }

        cursor.close();
        database.close();

        // Names that no longer resolve, or that resolve to an empty name, are skipped, so the
        // recent grid can show fewer than four entries.
        for (City city : hisNames) {

            City city_tmp = getCityByName(city.getRegName());

            if (city_tmp != null && StringUtils.isNotEmpty(city_tmp.getRegName())) {

                city_history.add(getCityByName(city.getRegName()));
            }
        }
    }

    /* 获得全部省级城市列表 */
    private ArrayList<City> getCityList() {
        DBHelper dbHelper = new DBHelper(getApplicationContext());

        ArrayList<City> cityList = new ArrayList<>();
        cityList.addAll(dbHelper.getCityListByLevel(1));
        Collections.sort(cityList, comparator);

        return cityList;
    }

    /* 获得要选择的城市列表结果 */
    private ArrayList<City> getResultCityList(String parentCode) {
        DBHelper dbHelper = new DBHelper(getApplicationContext());

        ArrayList<City> cityList = new ArrayList<>();
        // Direct children of parentCode, sorted like the provinces.
        cityList.addAll(dbHelper.getCityListByParentAdcode(parentCode));
        Collections.sort(cityList, comparator);

        return cityList;
    }

    private City getCityByName(String name) {
        DBHelper dbHelper = new DBHelper(getApplicationContext());

        // The match is limited to the current mode's type, so a history name from the other mode
        // is not found here.
        return dbHelper.getCityByName(name, cityType);
    }

    /**
     * Draws the outer list. The list argument only decides how many rows exist; each row is built
     * from the activity's shared state.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        private List<City> list;
        private List<City> provinceList;
        private List<City> hisCity;

        /**
         * Positions 0 to 2 each get their own type and higher positions share type 3; with the
         * three header entries, only types 0 to 2 occur.
         */
        final int VIEW_TYPE = 4;

        public ListAdapter(Context context, List<City> list,
                           List<City> provinceList, List<City> hisCity) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.provinceList = provinceList;
            this.hisCity = hisCity;

        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= 3) {
                return 3;
            } else {
                return position;
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Each branch inflates a fresh layout instead of reusing contentView, so every
            // notifyDataSetChanged rebuilds the row from the current locateProcess and lists.
            int type = getItemViewType(position);

            if (type == 0) {
                contentView = inflater.inflate(R.layout.frist_list_item, null);
                TextView locateHint = (TextView) contentView
                        .findViewById(R.id.locateHint);
                TextView lng_city = (TextView) contentView.findViewById(R.id.lng_city);
                lng_city.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After success, a click returns the located district in AREA mode and the
                        // located city otherwise.
                        if (locateProcess == 2) {
                            if (cityType == AREA) {
                                InsertCity(currentArea);
                            } else {
                                InsertCity(currentCity);
                            }
                        } else if (locateProcess == 3) {
                            locateProcess = 1;
                            personList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            isNeedFresh = true;
                            requestLocationPermissions();
                            currentCity = new City();
                        }
                    }
                });

                ProgressBar pbLocate = (ProgressBar) contentView.findViewById(R.id.pbLocate);

                // State 1 shows only progress, state 2 the located name, and state 3 the retry
                // text; the clickable label is hidden only while locating.
                if (locateProcess == 1) {
                    locateHint.setText("正在定位");
                    lng_city.setVisibility(View.INVISIBLE);
                    pbLocate.setVisibility(View.VISIBLE);

                } else if (locateProcess == 2) {
                    lng_city.setVisibility(View.VISIBLE);

                    if (cityType == AREA) {
                        locateHint.setText("当前定位地区");
                        lng_city.setText(currentArea == null ? "" : currentArea.getRegName());
                    } else {
                        locateHint.setText("当前定位城市");
                        lng_city.setText(currentCity == null ? "" : currentCity.getRegName());
                    }

                    pbLocate.setVisibility(View.INVISIBLE);
                } else if (locateProcess == 3) {
                    locateHint.setText("未定位成功,请重新定位");
                    lng_city.setVisibility(View.VISIBLE);
                    lng_city.setText("重新定位");
                    pbLocate.setVisibility(View.INVISIBLE);
                }
            } else if (type == 1) {
                contentView = inflater.inflate(R.layout.recent_city, null);

                GridView recent_city = (GridView) contentView.findViewById(R.id.recent_city);
                // The grid is built from hisCity, the same list object as city_history, so the
                // positions clicked below match.
                recent_city.setAdapter(new HistoryCityAdapter(context, hisCity));
                recent_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        InsertCity(city_history.get(position));
                    }

                });

                TextView recentHint = (TextView) contentView
                        .findViewById(R.id.recentHint);
                if (cityType == AREA) {
                    recentHint.setText("最近访问的区");
                } else {
                    recentHint.setText("最近访问的城市");
                }
            } else if (type == 2) {
                contentView = inflater.inflate(R.layout.recent_city, null);
                GridView recent_city = (GridView) contentView
                        .findViewById(R.id.recent_city);

                TextView recentHint = (TextView) contentView
                        .findViewById(R.id.recentHint);

                recent_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Position indexes provinceList. Clearing and refilling city_city, then
                        // redrawing, makes this row switch to the city grid.
                        City city = provinceList.get(position);
                        city_city.clear();
                        cityCityInit(city.getCode());
                        adapter.notifyDataSetChanged();
                    }

                });

                // Districts are checked first. Example: in AREA mode the user picks a province
                // (city_city filled), then a city (city_area filled) and sees districts; the back
                // entry clears city_area, and the row falls back to the cities still in city_city.
                if (city_area.size() != 0) {
                    recent_city.setAdapter(new AreaCityAdapter(context, city_area));
                    recentHint.setText("区级选择");
                } else {
                    if (city_city.size() != 0) {
                        recent_city.setAdapter(new CityCityAdapter(context, city_city));
                        recentHint.setText("市级选择");
                    } else {
                        recent_city.setAdapter(new ProvinceCityAdapter(context, provinceList));
                        recentHint.setText("省级选择");
                    }
                }
            }

            return contentView;
        }
    }

    /**
     * Grid of recent names. Each cell looks its City up again when drawn, so a click returns the
     * database record rather than the name-only entry.
     */
    class HistoryCityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        private List<City> historyCitys;

        ViewHolder holder;

        public HistoryCityAdapter(Context context, List<City> historyCitys) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.historyCitys = historyCitys;
        }

        @Override
        public int getCount() {
            return (historyCitys == null) ? 0 : historyCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);

                holder.city = (TextView) convertView
                        .findViewById(R.id.city);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The lookup runs on every draw of the cell; if it finds nothing, city is null and the
            // click is ignored by InsertCity.
            final City city = getCityByName(historyCitys.get(position).getRegName());
            holder.city.setText(historyCitys.get(position).getRegName());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InsertCity(city);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView city;
        }
    }

    /**
     * Only shows province names; clicks on this grid are handled by the listener set in
     * ListAdapter row 2.
     */
    class ProvinceCityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        private List<City> provinceCitys;

        ViewHolder holder;

        public ProvinceCityAdapter(Context context, List<City> provinceCitys) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.provinceCitys = provinceCitys;
        }

        @Override
        public int getCount() {
            return (provinceCitys == null) ? 0 : provinceCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);

                holder.city = (TextView) convertView
                        .findViewById(R.id.city);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.city.setText(provinceCitys.get(position).getRegName());

            return convertView;
        }

        private class ViewHolder {
            TextView city;
        }
    }

    /**
     * Grid of the cities in one province, with the back entry at position 0.
     */
    class CityCityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        private List<City> cityCitys;

        ViewHolder holder;

        public CityCityAdapter(Context context, List<City> cityCitys) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.cityCitys = cityCitys;
        }

        @Override
        public int getCount() {
            return (cityCitys == null) ? 0 : cityCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);

                holder.city = (TextView) convertView.findViewById(R.id.city);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Highlights the back entry at position 0.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.text_selector);
                holder.city.setTextColor(Color.WHITE);
            }

            holder.city.setText(cityCitys.get(position).getRegName());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back entry clears city_city, so row 2 falls back to the province grid.
                    if (position == 0) {
                        city_city.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // In AREA mode, a city opens its districts in row 2; in CITY mode it is
                        // returned as the result.
                        if (cityType == AREA) {
                            city_area.clear();
                            areaCityInit(cityCitys.get(position).getCode());
                            adapter.notifyDataSetChanged();
                        } else {
                            InsertCity(cityCitys.get(position));
                        }
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView city;
        }
    }

    /**
     * Grid of the districts in one city, with the back entry at position 0.
     */
    class AreaCityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        private List<City> areaCitys;

        ViewHolder holder;

        public AreaCityAdapter(Context context, List<City> areaCitys) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.areaCitys = areaCitys;
        }

        @Override
        public int getCount() {
            return (areaCitys == null) ? 0 : areaCitys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_city, null);

                holder.city = (TextView) convertView.findViewById(R.id.city);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Highlights the back entry at position 0.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.text_selector);
                holder.city.setTextColor(Color.WHITE);
            }

            holder.city.setText(areaCitys.get(position).getRegName());
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back entry clears city_area, so row 2 shows the city list still held in
                    // city_city; any other district is returned as the result.
                    if (position == 0) {
                        city_area.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        InsertCity(areaCitys.get(position));
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView city;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the new adapter in the field used by every notifyDataSetChanged call, so this must
     * run before any location callback or grid click.
     */
    private void setAdapter(List<City> list, List<City> provinceList, List<City> hisCity) {
        adapter = new ListAdapter(this, list, provinceList, hisCity);
        personList.setAdapter(adapter);
    }
}
