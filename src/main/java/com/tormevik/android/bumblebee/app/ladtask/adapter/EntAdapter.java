/*
 * Lists enterprises in a RecyclerView, each row holding the enterprise name and a container into
 * which one row per car is inflated and filled through CarAdapter.bindCar. The selected car and
 * the listener are shared by all nested rows, so one selection check and one callback serve the
 * whole list. The setters only store values; the caller notifies the adapter to redraw.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.EntInfo;

import java.util.List;

/**
 * Cooperating enterprises, each with its cars to pick one from.
 */
public class EntAdapter extends RecyclerView.Adapter<EntAdapter.EntHolder> {

    public interface OnCarSelectListener {
        void onCarSelected(CarInfo car);
    }

    private final Context context;
    private List<EntInfo> entList;
    private CarInfo selectedCar;
    private CarAdapter.OnCarSelectListener carListener;

    public EntAdapter(Context context, List<EntInfo> entList, CarInfo selectedCar) {
        this.context = context;
        this.entList = entList;
        this.selectedCar = selectedCar;
    }

    public void setEntList(List<EntInfo> entList) {
        this.entList = entList;
    }

    public void setSelectedCar(CarInfo selectedCar) {
        this.selectedCar = selectedCar;
    }

    public void setOnCarSelectListener(final OnCarSelectListener listener) {
        // The outer listener is wrapped in CarAdapter's listener type because bindCar accepts only
        // that type; until this is called, carListener is null and taps on car rows do nothing.
        carListener = new CarAdapter.OnCarSelectListener() {
            @Override
            public void onCarSelected(CarInfo car) {
                listener.onCarSelected(car);
            }
        };
    }

    @Override
    public EntHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntHolder(LayoutInflater.from(context).inflate(R.layout.item_select_ent_cars, parent, false));
    }

    @Override
    public void onBindViewHolder(EntHolder holder, int position) {
        EntInfo ent = entList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvEntName)).setText(ent.getEntName());
        LinearLayout cars = (LinearLayout) holder.itemView.findViewById(R.id.lltCars);
        // A recycled enterprise row still holds the car rows of its previous binding, so they are
        // cleared before new ones are added; without this the cars would pile up.
        cars.removeAllViews();
        // An enterprise with a null car list shows only its name.
        if (ent.getCarList() != null) {
            for (CarInfo car : ent.getCarList()) {
                View row = LayoutInflater.from(context).inflate(R.layout.item_select_car, cars, false);
                cars.addView(CarAdapter.bindCar(row, car, selectedCar, carListener));
            }
        }
    }

    @Override
    public int getItemCount() {
        return entList == null ? 0 : entList.size();
    }

    static class EntHolder extends RecyclerView.ViewHolder {
        EntHolder(View itemView) {
            super(itemView);
        }
    }
}
