package androidx.databinding;

/**
 * The merged mapper that {@link DataBindingUtil} loads, which the Android build used to generate: it starts from
 * the app's mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new io.moj.mobile.android.motion.DataBinderMapperImpl());
  }
}
