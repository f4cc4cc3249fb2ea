/*
 * Lists the files in the app's external "Crash" directory and opens the text of a chosen one in
 * CrashDetailActivity. onCreate reads each file's name, last-modified time and whole content up
 * front and turns each file into a map. The adapter shows the name and time, and the click
 * listener passes the stored content on as the "crash" extra. List position and fileList index
 * must therefore stay in step.
 */
package com.tormevik.android.common.resource.develop;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.tormevik.android.common.resource.R;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CrashFileActivity extends ListActivity {
    /**
     * One map per crash file, in listFiles order; the same list backs the adapter and the click
     * lookup.
     */
    private ArrayList<HashMap<String, String>> fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(this.getClass().getSimpleName());
        File dir = this.getExternalFilesDir("Crash");
        Logger.d(dir + "");
        fileList = new ArrayList<>();
        // If external storage gives no directory, or the directory does not exist, the list stays
        // empty and the screen shows no rows.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (File file : files) {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", file.getName());
                map.put("time", sdf.format(file.lastModified()));
                map.put("content", readFileContent(file));
                fileList.add(map);
            }
        }
        SimpleAdapter adapter = new SimpleAdapter(this, fileList, R.layout.adapter_crash_file,
                new String[] { "name", "time" }, new int[] { R.id.tvName, R.id.tvTime });
        this.setListAdapter(adapter);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CrashFileActivity.this, CrashDetailActivity.class);
                HashMap<String, String> map = fileList.get(position);
                intent.putExtra("crash", map.get("content"));
                CrashFileActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Reads the file line by line and joins the lines with no separator, so line breaks are lost.
     * On any read error it logs and returns whatever was read so far, which can be an empty
     * string.
     */
    public static String readFileContent(File file) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
