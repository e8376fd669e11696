package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; a normal build generates it in the app. It merges
 * the app's mapper, which brings in the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welrovan.os14.launcher.DataBinderMapperImpl());
    }
}
