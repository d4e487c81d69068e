/*
 * Presents a menu of five swimming topic rows. Each row opens SwimInfoActiivity with its matching
 * InfoType as the "type" extra. This activity stays on the back stack, so Back returns to the
 * menu.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import com.aldatra.android.app.R;

public class SwimBasicsActivity extends TrackedFragmentActivity {

    /**
     * One value per topic row. Enums are Serializable, so putExtra stores the value as a
     * Serializable, and the receiver must read it with getSerializableExtra and cast it back to
     * InfoType.
     */
    public enum InfoType {
        WORKOUT_STYLES,
        WORKOUT_STRUCTURE,
        TRAINING_TERMS,
        POOL_COURSE,
        ZONE
    }

    Toolbar toolbar;

    View vStyles;

    View vStructure;

    View vTrainTerms;

    View vPoolCourse;

    View vZones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swimming_basics);
        bindViews();

        // Uses the framework Toolbar; getActionBar returns a bar only after this call.
        setActionBar(toolbar);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.swimming_basics));

        vStyles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSwimmingInfo(InfoType.WORKOUT_STYLES);
            }
        });

        vStructure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSwimmingInfo(InfoType.WORKOUT_STRUCTURE);
            }
        });

        vTrainTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSwimmingInfo(InfoType.TRAINING_TERMS);
            }
        });

        vPoolCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSwimmingInfo(InfoType.POOL_COURSE);
            }
        });

        vZones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSwimmingInfo(InfoType.ZONE);
            }
        });
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The resource ids are used exactly as the layout declares them, including their spelling.
        vStyles = findViewById(R.id.swimming_basics_differrent_swimming_styles);
        vStructure = findViewById(R.id.swimming_basics_workout_structure);
        vTrainTerms = findViewById(R.id.swimming_basics_training_terms);
        vPoolCourse = findViewById(R.id.swimming_basics_pool_course);
        vZones = findViewById(R.id.swimming_basics_zones);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts a new info activity on each click without finishing this one.
     */
    private void navigateToSwimmingInfo(InfoType infoType) {
        Intent intent = new Intent(this, SwimInfoActiivity.class);
        intent.putExtra("type", infoType);
        startActivity(intent);
    }
}
