package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (a data-binding build generates it): the
 * merged mapper of the app's layouts, com.caldeto.tc2.DataBinderMapperImpl, which brings in the
 * library's own mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.caldeto.tc2.DataBinderMapperImpl());
    }
}
