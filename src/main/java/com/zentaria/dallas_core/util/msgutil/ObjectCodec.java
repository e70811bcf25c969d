/*
 * Round trip through Java serialization: serialize writes one object graph into an in-memory byte
 * array, and deserialize reads the first object back from such an array, so both sides need the
 * same Serializable classes.
 */
package com.zentaria.dallas_core.util.msgutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of a Serializable object to bytes and back.
 */
public final class ObjectCodec {

    private ObjectCodec() {
    }

    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream first flushes its buffered data, so toByteArray below sees every
        // byte.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
