package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's layouts and those of the console.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.DataBinderMapper());
        addMapper(new com.syteza.game.service.console.DataBinderMapperImpl());
    }
}
