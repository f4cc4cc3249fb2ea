/*
 * A mutable goods record holding the type reference, names, weight and volume. The doubles default
 * to 0.0, so an unset weight or volume reads the same as a real zero.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * 订单的货物信息
 */
public class GoodsInfo implements Serializable {

    private String goodsTypeDictGUID; // 货物类型字典
    private String typeName; // 货物类型名称
    private String name; // 货物名称
    private double weight; // 重量（吨）
    private double volume; // 体积（立方）

    public String getGoodsTypeDictGUID() {
        return goodsTypeDictGUID;
    }

    /**
     * Nothing ties the type name to this GUID, so setting one leaves the other unchanged.
     */
    public void setGoodsTypeDictGUID(String goodsTypeDictGUID) {
        this.goodsTypeDictGUID = goodsTypeDictGUID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
