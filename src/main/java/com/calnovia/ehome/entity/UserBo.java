/*
 * Holds the signed-in user's profile (contact details, village and building, identity type,
 * membership and certificate images) and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor list the fields in one shared order, and only that
 * order ties each value to its field, so adding or moving a field means changing both lists at the
 * same position. The nested ImgBo head image and image list are written by their own Parcelable
 * code.
 */
package com.calnovia.ehome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserBo implements Parcelable {

	public ImgBo headImage;
	public String name = "";//姓名
	public String password = "";
	public String nickName = "";
	public String mobile = "";
	public String villageName = "";
	public String building = "";
	public String villageType;//是否是别墅1;别墅2:小区
	public String sex = "";
	public String qq = "";
	public String email = "";
	public String identity = "";
	public String type = "";//身份ID
	public String typeStr = "";//身份名称
	public String userType = "";//1 非认证  2 认证
	public List<ImgBo> zjImageList;
	/**
	 * valication starts as "1", so an object built with the default constructor holds that value
	 * until it is set.
	 */
	public String valication = "1";
	public String isMemeber = "";//是否是VIP  0 非VIP
	public String id;
	public String userId;
	public String isApply;//是否申请了快递
	public String isRemind;
	public String deposit;
	/**
	 * Builds a text form of most fields; villageType, typeStr, id, isApply, isRemind and deposit
	 * are not included.
	 */
	@Override
	public String toString() {
		return "UserBo{" +
				"headImage=" + headImage +
				", name='" + name + '\'' +
				", password='" + password + '\'' +
				", nickName='" + nickName + '\'' +
				", mobile='" + mobile + '\'' +
				", villageName='" + villageName + '\'' +
				", building='" + building + '\'' +
				", sex='" + sex + '\'' +
				", qq='" + qq + '\'' +
				", email='" + email + '\'' +
				", identity='" + identity + '\'' +
				", type='" + type + '\'' +
				", userType='" + userType + '\'' +
				", zjImageList=" + zjImageList +
				", valication='" + valication + '\'' +
				", isMemeber='" + isMemeber + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}

	public UserBo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.headImage, flags);
		dest.writeString(this.name);
		dest.writeString(this.password);
		dest.writeString(this.nickName);
		dest.writeString(this.mobile);
		dest.writeString(this.villageName);
		dest.writeString(this.building);
		// sex is written after qq and email, not in declaration order; the constructor reads qq,
		// email and sex at the same positions, so the two lists must stay matched.
		dest.writeString(this.qq);
		dest.writeString(this.email);
		dest.writeString(this.sex);
		dest.writeString(this.identity);
		dest.writeString(this.type);
		dest.writeString(this.typeStr);
		dest.writeString(this.userType);
		// writeTypedList records the list length, or a null marker, and then each ImgBo;
		// createTypedArrayList in the constructor reads that back and gives null for a null list.
		dest.writeTypedList(this.zjImageList);
		// villageType is written after the image list and read back in the same order.
		dest.writeString(this.villageType);
		dest.writeString(valication);
		dest.writeString(this.isMemeber);
		dest.writeString(this.id);
		dest.writeString(this.userId);
		dest.writeString(this.isApply);
		dest.writeString(this.isRemind);
		dest.writeString(this.deposit);
	}

	protected UserBo(Parcel in) {
		this.headImage = in.readParcelable(ImgBo.class.getClassLoader());
		this.name = in.readString();
		this.password = in.readString();
		this.nickName = in.readString();
		this.mobile = in.readString();
		this.villageName = in.readString();
		this.building = in.readString();
		this.qq = in.readString();
		this.email = in.readString();
		this.sex = in.readString();
		this.identity = in.readString();
		this.type = in.readString();
		this.typeStr = in.readString();
		this.userType = in.readString();
		this.zjImageList = in.createTypedArrayList(ImgBo.CREATOR);
		this.villageType = in.readString();
		this.valication = in.readString();
		this.isMemeber = in.readString();
		this.id = in.readString();
		this.userId = in.readString();
		this.isApply = in.readString();
		this.isRemind = in.readString();
		this.deposit = in.readString();
	}

	public static final Parcelable.Creator<UserBo> CREATOR = new Parcelable.Creator<UserBo>() {
		@Override
		public UserBo createFromParcel(Parcel source) {
			return new UserBo(source);
		}

		@Override
		public UserBo[] newArray(int size) {
			return new UserBo[size];
		}
	};
}
