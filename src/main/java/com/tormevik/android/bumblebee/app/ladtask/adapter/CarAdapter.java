/*
 * Lists cars in a RecyclerView, one checkbox row each with plate and enterprise name, and reports
 * a tapped car to the OnCarSelectListener. The selection is matched by car id, not by object
 * identity, through isSelected. bindCar is static and package-visible, so EntAdapter fills the
 * same row layout for cars nested under an enterprise. The setters only store new values; the
 * caller must notify the adapter for rows to redraw.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarInfo;

import java.util.List;

/**
 * Cars to pick one from (plate, enterprise); the selected car is checked, a tap selects it.
 */
public class CarAdapter extends RecyclerView.Adapter<CarAdapter.CarHolder> {

    public interface OnCarSelectListener {
        void onCarSelected(CarInfo car);
    }

    private final Context context;
    private List<CarInfo> carList;
    private CarInfo selectedCar;
    private OnCarSelectListener listener;

    public CarAdapter(Context context, List<CarInfo> carList, CarInfo selectedCar) {
        this.context = context;
        this.carList = carList;
        this.selectedCar = selectedCar;
    }

    public void setCarList(List<CarInfo> carList) {
        this.carList = carList;
    }

    public void setSelectedCar(CarInfo selectedCar) {
        this.selectedCar = selectedCar;
    }

    public void setOnCarSelectListener(OnCarSelectListener listener) {
        this.listener = listener;
    }

    static boolean isSelected(CarInfo car, CarInfo selectedCar) {
        // A car counts as selected only when it and the selection carry the same non-null car id;
        // a car with no id is never checked, and a null selection checks nothing.
        return selectedCar != null && car.getCarId() != null && car.getCarId().equals(selectedCar.getCarId());
    }

    /** One car row of an enterprise's list, bound to the car; a tap hands it to the listener. */
    static View bindCar(View row, final CarInfo car, CarInfo selectedCar, final OnCarSelectListener listener) {
        ((TextView) row.findViewById(R.id.tvPlateNumber)).setText(car.getPlateNumber());
        ((TextView) row.findViewById(R.id.tvEntName)).setText(car.getEntName());
        ((CheckBox) row.findViewById(R.id.cbSelected)).setChecked(isSelected(car, selectedCar));
        // The listener receives the car itself, not a position, so the choice stays right even if
        // the list changes before the tap; the checkbox is not toggled here.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCarSelected(car);
                }
            }
        });
        return row;
    }

    @Override
    public CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarHolder(LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false));
    }

    @Override
    public void onBindViewHolder(CarHolder holder, int position) {
        bindCar(holder.itemView, carList.get(position), selectedCar, listener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return carList == null ? 0 : carList.size();
    }

    static class CarHolder extends RecyclerView.ViewHolder {
        CarHolder(View itemView) {
            super(itemView);
        }
    }
}
