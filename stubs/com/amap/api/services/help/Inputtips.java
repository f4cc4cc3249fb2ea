/*
 * Stand-in for AMap's input tips (place suggestions from AMap's servers): a working replacement that
 * searches the app's own district table (the raw resource district_dist_v2, the SQL the city picker
 * loads) for names holding the keyword. A tip's POI id is the adcode, its district the province and
 * city names, its point the district centre. Answers reach the listener on the main thread with
 * 1000 (success) or 1901 (empty keyword).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Inputtips {
    private static final Pattern ROW = Pattern.compile(
            "VALUES \\('([^']*)', '([^']*)', '([^']*)', '[^']*', (\\d+), '([-\\d.]+),([-\\d.]+)'\\)");

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String keyword = query.getKeyword();
                if (keyword == null || keyword.trim().isEmpty()) {
                    l.onGetInputtips(new ArrayList<Tip>(), 1901);
                    return;
                }
                l.onGetInputtips(search(keyword.trim()), 1000);
            }
        });
    }

    private List<Tip> search(String keyword) {
        List<Tip> tips = new ArrayList<Tip>();
        int id = context.getResources().getIdentifier("district_dist_v2", "raw", context.getPackageName());
        if (id == 0) {
            return tips;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(id), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                Matcher m = ROW.matcher(line);
                if (!m.find() || Integer.parseInt(m.group(4)) == 0 || !m.group(1).contains(keyword)) {
                    continue;
                }
                // mergerName "中国,浙江省,杭州市" -> district "浙江省杭州市"
                String district = m.group(2).substring(m.group(2).indexOf(',') + 1).replace(",", "");
                if (query.getCityLimit() && query.getCity() != null && !district.contains(query.getCity())) {
                    continue;
                }
                tips.add(new Tip(m.group(3), m.group(1), district, "",
                        new LatLonPoint(Double.parseDouble(m.group(6)), Double.parseDouble(m.group(5)))));
            }
        } catch (IOException e) {
            tips.clear();
        }
        return tips;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
