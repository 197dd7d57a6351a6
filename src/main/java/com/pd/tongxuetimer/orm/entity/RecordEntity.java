/*
 * Holds one stored timing record (start and end times, duration, calendar fields, description and
 * tag) as an ObjectBox entity that can also be flattened into and rebuilt from an Android Parcel.
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.pd.tongxuetimer.orm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class RecordEntity implements Parcelable {

	@Id
	public long id;

	public long startMillis;
	public long endMillis;

	public long duration;
	/**
	 * 精度：小时
	 */
	public int hourOfDay;
	/**
	 * 精度：日
	 */
	public int dayOfWeek;
	/**
	 * 精度：周
	 */
	public int weekOfMonth;
	/**
	 * 精度：月
	 */
	public int monthOfYear;
	/**
	 * 精度：年
	 */
	public int year;


	public String description;

	public String tag;

	/**
	 * Used by the Parcelable machinery to rebuild a record from a Parcel and to allocate arrays of
	 * records.
	 */
	public static final Creator<RecordEntity> CREATOR = new Creator<RecordEntity>() {
		@Override
		public RecordEntity createFromParcel(Parcel in) {
			return new RecordEntity(in);
		}

		@Override
		public RecordEntity[] newArray(int size) {
			return new RecordEntity[size];
		}
	};

	public RecordEntity() {
	}

	/**
	 * Reads must keep exactly the order and types used by writeToParcel; a new field has to go in
	 * at the same position in both, or every later value is misread.
	 */
	protected RecordEntity(Parcel in) {
		id = in.readLong();
		startMillis = in.readLong();
		endMillis = in.readLong();
		duration = in.readLong();
		hourOfDay = in.readInt();
		dayOfWeek = in.readInt();
		weekOfMonth = in.readInt();
		monthOfYear = in.readInt();
		year = in.readInt();
		description = in.readString();
		tag = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(startMillis);
		dest.writeLong(endMillis);
		dest.writeLong(duration);
		dest.writeInt(hourOfDay);
		dest.writeInt(dayOfWeek);
		dest.writeInt(weekOfMonth);
		dest.writeInt(monthOfYear);
		dest.writeInt(year);
		dest.writeString(description);
		dest.writeString(tag);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@androidx.annotation.NonNull
	@Override
	public String toString() {
		return "RecordEntity{" +
			"id=" + id +
			", startMillis=" + startMillis +
			", endMillis=" + endMillis +
			", duration=" + duration +
			", hourInDay=" + hourOfDay +
			", dayInWeek=" + dayOfWeek +
			", weekInMonth=" + weekOfMonth +
			", monthInYear=" + monthOfYear +
			", year=" + year +
			", description='" + description + '\'' +
			", tag='" + tag + '\'' +
			'}';
	}
}
