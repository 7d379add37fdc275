/*
 * Parcelable holder for one order item's evaluation data: string fields for identifiers, names,
 * flags and a thumbnail, plus two int flags. writeToParcel and the Parcel constructor form a pair
 * that must write and read the same fields, with the same types, in the same order. CREATOR links
 * the pair so Android can rebuild an instance from a Parcel. All other members are plain getters
 * and setters.
 */
package com.dalvevan.qljr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderEvaItemBean implements Parcelable {

    private String partNumber;

    private String catentryId;

    private String catentryName;

    private String orderItemId;

    private String supplierName;

    private String reviewFlag;

    private String orderShowFlag;
    private String goods_thumb;

    private String version;

    private String color;

    /**
     * Both flags read 0 when unset; in the parcel they sit as two ints between the nine leading
     * strings and the two trailing ones.
     */
    private int can_review;
    private int can_shaidan;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * order_id is written last in writeToParcel and read last in the Parcel constructor.
     */
    private String order_id;

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getCatentryId() {
        return catentryId;
    }

    public void setCatentryId(String catentryId) {
        this.catentryId = catentryId;
    }

    public String getCatentryName() {
        return catentryName;
    }

    public void setCatentryName(String catentryName) {
        this.catentryName = catentryName;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getReviewFlag() {
        return reviewFlag;
    }

    public void setReviewFlag(String reviewFlag) {
        this.reviewFlag = reviewFlag;
    }

    public String getOrderShowFlag() {
        return orderShowFlag;
    }

    public void setOrderShowFlag(String orderShowFlag) {
        this.orderShowFlag = orderShowFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCan_review() {
        return can_review;
    }

    public void setCan_review(int can_review) {
        this.can_review = can_review;
    }

    public int getCan_shaidan() {
        return can_shaidan;
    }

    public void setCan_shaidan(int can_shaidan) {
        this.can_shaidan = can_shaidan;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position only, with no names, so each write here pairs with the
     * read at the same position in the Parcel constructor: nine strings, then two ints, then two
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.partNumber);
        dest.writeString(this.catentryId);
        dest.writeString(this.catentryName);
        dest.writeString(this.orderItemId);
        dest.writeString(this.supplierName);
        dest.writeString(this.reviewFlag);
        dest.writeString(this.orderShowFlag);
        dest.writeString(this.version);
        dest.writeString(this.color);
        dest.writeInt(this.can_review);
        dest.writeInt(this.can_shaidan);
        // goods_thumb is written after the flags even though it is declared earlier, and order_id
        // follows it. Their reads must stay in this order.
        dest.writeString(this.goods_thumb);
        dest.writeString(this.order_id);
    }

    public OrderEvaItemBean() {
    }

    /**
     * Reads fields in exactly the write order. Swapping any two reads, for example version and
     * color, would silently hand each field the other's value, and moving a readInt among the
     * string reads would misread the bytes from that point on.
     */
    protected OrderEvaItemBean(Parcel in) {
        this.partNumber = in.readString();
        this.catentryId = in.readString();
        this.catentryName = in.readString();
        this.orderItemId = in.readString();
        this.supplierName = in.readString();
        this.reviewFlag = in.readString();
        this.orderShowFlag = in.readString();
        this.version = in.readString();
        this.color = in.readString();
        // These readInt calls must stay aligned with the two writeInt calls; reading them as
        // strings would misinterpret the data.
        this.can_review = in.readInt();
        this.can_shaidan = in.readInt();
        this.goods_thumb = in.readString();
        this.order_id = in.readString();
    }

    /**
     * Android locates this object by the exact name CREATOR, so it has to stay public, static and
     * final. newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<OrderEvaItemBean> CREATOR = new Parcelable.Creator<OrderEvaItemBean>() {
        @Override
        public OrderEvaItemBean createFromParcel(Parcel source) {
            return new OrderEvaItemBean(source);
        }

        @Override
        public OrderEvaItemBean[] newArray(int size) {
            return new OrderEvaItemBean[size];
        }
    };
}
