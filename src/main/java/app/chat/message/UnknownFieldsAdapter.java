/*
 * Lets Wire messages that declare no fields round-trip their bytes. decode stores each field as an
 * unknown field on a fresh builder from the factory, and encode writes the stored bytes back as
 * they are.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

/**
 * Adapter of a message that declares no fields: every field it arrives with is kept as an unknown
 * field and written back unchanged.
 */
public final class UnknownFieldsAdapter<M extends Message<M, B>, B extends Message.Builder<M, B>> extends ProtoAdapter<M> {
    public interface BuilderFactory<B> {
        B create();
    }

    private final BuilderFactory<B> builders;

    public UnknownFieldsAdapter(Class<M> type, BuilderFactory<B> builders) {
        super(FieldEncoding.LENGTH_DELIMITED, type);
        this.builders = builders;
    }

    /**
     * The stored unknown fields are already encoded, so their byte count is the whole encoded
     * size.
     */
    @Override
    public int encodedSize(M value) {
        return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, M value) throws IOException {
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public M decode(ProtoReader reader) throws IOException {
        B builder = builders.create();
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message; each field is read raw by its wire type,
        // so no schema is needed.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
        }
        reader.endMessage(token);
        return builder.build();
    }

    @Override
    public M redact(M value) {
        return builders.create().build();
    }
}
