/*
 * Finds the map view under the id map, not a name matching the field, and stores it in the
 * container's mapView field; unbind clears it and throws if it was already cleared.
 */
package com.aldatra.android.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.aldatra.android.app.R;

public class MSPMapContainer_ViewBinding implements Unbinder {
  private MSPMapContainer target;

  public MSPMapContainer_ViewBinding(MSPMapContainer target) {
    this(target, target);
  }

  public MSPMapContainer_ViewBinding(MSPMapContainer target, View source) {
    this.target = target;

    // The view under this id must be a MapView for the typed lookup to succeed.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MSPMapContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
