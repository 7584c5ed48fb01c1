package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name. It merges the app's layout mappers;
 * each mapper's collectDependencies (the served adapters' mapper among them) is added with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelneren.moss.DataBinderMapperImpl());
    addMapper(new com.pelneren.moss.business.detail.impl.DataBinderMapperImpl());
  }
}
