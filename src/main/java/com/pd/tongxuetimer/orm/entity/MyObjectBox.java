/*
 * Builds the ObjectBox store configuration for the two stored entities. builder() turns the
 * hand-written schema from getModel() into bytes for a BoxStoreBuilder, then registers the
 * descriptor of each entity on that same builder. The schema gives every entity and every property
 * a small numeric id paired with a long uid, and these match the fields declared in the entity
 * classes.
 */
package com.pd.tongxuetimer.orm.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(UnfinishedWorkEntity_.__INSTANCE);
        builder.entity(RecordEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid repeat those given to UnfinishedWorkEntity below, whose id 3
        // is the highest entity id in this model.
        modelBuilder.lastEntityId(3, 6711194857171669283L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityUnfinishedWorkEntity(modelBuilder);
        buildEntityRecordEntity(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityUnfinishedWorkEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UnfinishedWorkEntity");
        // lastPropertyId names totalMillis, whose id 4 is the highest property id in this entity.
        entityBuilder.id(3, 6711194857171669283L).lastPropertyId(4, 883412968679229257L);
        entityBuilder.flags(1);
        // The type code follows the Java field type: the long fields here use 6, and RecordEntity
        // also uses 5 for its int fields and 9 for its String fields.
        entityBuilder.property("id", 6).id(1, 2554032660739019658L).flags(1);
        entityBuilder.property("startMillis", 6).id(2, 6635986599240788507L).flags(4);
        entityBuilder.property("modifiedMillis", 6).id(3, 1653895002264605290L).flags(4);
        entityBuilder.property("totalMillis", 6).id(4, 883412968679229257L).flags(4);
        entityBuilder.entityDone();
    }

    private static void buildEntityRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RecordEntity");
        // lastPropertyId points at monthOfYear, id 18, the largest of the property ids below;
        // those ids are unique within the entity but not contiguous.
        entityBuilder.id(2, 6221941110631059354L).lastPropertyId(18, 7678205531199212785L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2624761395761106531L).flags(1);
        entityBuilder.property("startMillis", 6).id(5, 6665700883776866107L).flags(4);
        entityBuilder.property("endMillis", 6).id(6, 5194724796336450509L).flags(4);
        entityBuilder.property("duration", 6).id(7, 6242291321020778410L).flags(4);
        entityBuilder.property("hourOfDay", 5).id(15, 6847440214566146830L).flags(4);
        entityBuilder.property("dayOfWeek", 5).id(16, 5880749948098298781L).flags(4);
        entityBuilder.property("weekOfMonth", 5).id(17, 6534738639844078547L).flags(4);
        entityBuilder.property("monthOfYear", 5).id(18, 7678205531199212785L).flags(4);
        entityBuilder.property("year", 5).id(12, 8723839414088688212L).flags(4);
        // The two String properties carry no flags, unlike every primitive property above.
        entityBuilder.property("description", 9).id(13, 1038747642707548861L);
        entityBuilder.property("tag", 9).id(14, 6459350989348456979L);
        entityBuilder.entityDone();
    }

}
