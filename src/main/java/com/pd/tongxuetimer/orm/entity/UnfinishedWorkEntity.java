/*
 * Stores, as an ObjectBox entity, an id plus three millisecond longs for start, last modification
 * and total time; toString prints all four.
 */
package com.pd.tongxuetimer.orm.entity;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UnfinishedWorkEntity {

	@Id
	public long id;

	public long startMillis;
	public long modifiedMillis;
	public long totalMillis;

	@NonNull
	@Override
	public String toString() {
		return "UnfinishedWorkEntity{" +
			"id=" + id +
			", startMillis=" + startMillis +
			", modifiedMillis=" + modifiedMillis +
			", totalMillis=" + totalMillis +
			'}';
	}
}
