/*
 * Stores Subscription entities, whose access levels and period are enums, as ordinal integers and
 * reads them back. On write, getFieldObject turns the access-level list into ordinals under
 * ecAccessLevel and the period into its ordinal. On read, createItem maps ordinals back through
 * values() and quietly drops any value that fails to cast or index. Every subscription is saved
 * under the fixed id "dummy", so all subscriptions share one key.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class to communicate with the Subscription objects in the database
 */
public class SubscriptionSchema extends DatabaseSchemaObject<Subscription, SubscriptionQuery> {
    // ID
    private static final String SUBSCRIPTION_ID = "subscriptionId";

    // Field Names
    private static final String ACCESS_LEVEL = "accessLevel";
    private static final String EC_ACCESS_LEVEL = "ecAccessLevel";
    private static final String PERIOD = "period";
    private static final String SOURCE = "source";

    @Override
    public List<Data> getDataColumns() {
        List<Data> data = new ArrayList<>();

        // Both access columns hold integer lists; accessLevel is read by createItem but is always
        // written as null by getFieldObject.
        data.add(new Data(ACCESS_LEVEL, DataType.LIST_INTEGER, null));
        data.add(new Data(EC_ACCESS_LEVEL, DataType.LIST_INTEGER, null));
        data.add(new Data(PERIOD, DataType.INTEGER, null));
        data.add(new Data(SOURCE, DataType.STRING, null));

        return data;
    }

    @Override
    protected Subscription createItem(Map<Data, Object> dataMap) {
        // Levels from both access columns collect in one list; period falls back to NONE when its
        // column is absent or cannot be read.
        List<Subscription.AccessLevel> accessLevelList = new ArrayList<>();
        Subscription.Period period = Subscription.Period.NONE;
        String source = null;

        // Load the data
        for (Map.Entry<DatabaseSchemaObject.Data, Object> entry : dataMap.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            // The list's contents are not examined: a list of any values, such as [5], adds just
            // COACH, while an empty list or a failed cast adds nothing.
            if (ACCESS_LEVEL.equals(data.name)) {
                try {
                    // Any non-empty value grants coach access
                    List accessLevels = (List)object;
                    if (!accessLevels.isEmpty())
                        accessLevelList.add(Subscription.AccessLevel.COACH);
                }
                catch (Exception ignored) {}
            } else if (EC_ACCESS_LEVEL.equals(data.name)) {
                // Each integer is an ordinal: [0, 2] adds values()[0] and values()[2]; an ordinal
                // past the end throws inside the try and is skipped, so the rest still load.
                for (Integer item : (List<Integer>) object) {
                    try {
                        accessLevelList.add(Subscription.AccessLevel.values()[item]);
                    }
                    catch (Exception ignored) {}
                }
            } else if (PERIOD.equals(data.name)) {
                try {
                    int periodInt = (Integer) object;
                    // An out-of-range ordinal or a failed cast leaves period at NONE.
                    period = Subscription.Period.values()[periodInt];
                }
                catch (Exception ignored) {}
            } else if (SOURCE.equals(data.name)) {
                try {
                    source = (String) object;
                }
                catch (Exception ignored) {}
            }
        }

        // source is set after construction because it is not a constructor parameter.
        Subscription subscription = new Subscription(accessLevelList, period); // The ID is always "dummy"
        subscription.setSource(source);
        return subscription;
    }

    @Override
    protected Object getFieldObject(Data data, Subscription object) {
        // A null period is written as NONE's ordinal, and the accessLevel column is always written
        // as null.
        Object item = null;
        if (SUBSCRIPTION_ID.equals(data.name))
            item = getUniqueId(object);
        else if (ACCESS_LEVEL.equals(data.name))
            item = null;
        else if (EC_ACCESS_LEVEL.equals(data.name)) {
            // A null access-level list is written as null rather than as an empty list.
            if (object.getAccessLevelList() == null)
                item = null;
            else {
                // Get the integer list from the enums
                List<Integer> accessLevels = new ArrayList<>();
                // Ordinals follow the enum's declaration order, so reordering the AccessLevel
                // constants would change what stored rows decode to.
                for (Subscription.AccessLevel accessLevel : object.getAccessLevelList())
                    accessLevels.add(accessLevel.ordinal());

                // Set the item
                item = accessLevels;
            }
        } else if (PERIOD.equals(data.name))
            item = (object.getPeriod() != null) ? object.getPeriod().ordinal() : Subscription.Period.NONE.ordinal();
        else if (SOURCE.equals(data.name))
            item = object.getSource();
        return item;
    }

    @Override
    protected String getUniqueId(Subscription object) {
        // Every subscription shares the same ID
        return "dummy";
    }

    @Override
    protected String getDatabaseName() {
        return "Subscription";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return SUBSCRIPTION_ID;
    }
}
