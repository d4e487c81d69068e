/*
 * Merges mappers, so every layout's binding lookup runs through the app mapper that the
 * constructor adds.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's own mapper, which brings its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.aldatra.android.app.DataBinderMapperImpl());
  }
}
