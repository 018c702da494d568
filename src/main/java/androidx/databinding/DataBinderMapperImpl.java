package androidx.databinding;

/**
 * THE hook: DataBindingUtil creates "new androidx.databinding.DataBinderMapperImpl()". The data binding
 * compiler normally generates exactly this class into the app; here it is written by hand and adds the
 * app's own (hand-written) mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvevia.android.DataBinderMapperImpl());
    }
}
