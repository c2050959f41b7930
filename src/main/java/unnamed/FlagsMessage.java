/*
 * Holds one optional int field with field number 1, plus extension fields, using the protobuf
 * runtime bundled with Kotlin reflection. Messages come either from the stream constructor through
 * PARSER or from Builder, whose buildPartial copies the value and its presence bit into a new
 * instance. Builder.mergeFrom copies them back only when the bit is set. Bit 0 of bitField0 marks
 * the value as present, and each instance caches its serialized size and its initialization check
 * after the first call.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.h;

public final class FlagsMessage extends h.d implements FlagsMessageOrBuilder {
   /**
    * Each parse call builds a fresh message by running the stream constructor, handing
    * extensionRegistry through unchanged.
    */
   public static Parser PARSER = new kotlin.reflect.jvm.internal.impl.protobuf.b() {
      @Override
      public FlagsMessage b(kotlin.reflect.jvm.internal.impl.protobuf.e inputStream, kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry) throws InvalidProtocolBufferException {
         return new FlagsMessage(inputStream, extensionRegistry);
      }
   };

   /**
    * Bit 0 is set when value was parsed or set, so an explicit 0 is told apart from an absent
    * field; hasValue, a() and e() all test it.
    */
   private int bitField0;

   private int value;

   /**
    * Filled by the stream constructor's builder; a() adds its size and e() writes it after the
    * known fields.
    */
   private final kotlin.reflect.jvm.internal.impl.protobuf.d unknownFields;

   /**
    * -1 means not yet computed, 0 is a cached false and 1 a cached true.
    */
   private byte memoizedIsInitialized = -1;

   private int memoizedSerializedSize = -1;

   /**
    * Built by the constructor that reads no stream, after which the static block zeroes value;
    * Builder.mergeFrom recognises it by identity.
    */
   private static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage(true);

   static {
      DEFAULT_INSTANCE.initFields();
   }

   public static FlagsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Default instance for this message type.
   @Override
   public FlagsMessage c() {
      return DEFAULT_INSTANCE;
   }

   public int getValue() {
      return this.value;
   }

   public boolean hasValue() {
      return (this.bitField0 & 1) == 1;
   }

   private void initFields() {
      this.value = 0;
   }

   // New builder for this message type.
   @Override
   public Builder b() {
      return newBuilder();
   }

   public static Builder newBuilder() {
      return Builder.create();
   }

   // Builder prefilled with this message.
   @Override
   public Builder d() {
      return newBuilder(this);
   }

   public static Builder newBuilder(FlagsMessage prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   // Serialized size, cached after the first call.
   @Override
   public int a() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField0 & 1) == 1) {
            // Field 1 counts only when its bit is set: a message built with setValue(0) includes
            // it, while one left unset does not.
            size += CodedOutputStream.o(1, this.value);
         }

         size += this.s();
         size += this.unknownFields.size();
         return this.memoizedSerializedSize = size;
      }
   }

   // Writes the value field, the extensions below field 200 and the unknown fields.
   @Override
   public void e(CodedOutputStream output) {
      // Computes and caches the size before writing; the returned size is not used here.
      this.a();
      h.d.a extensionWriter = this.x();
      if ((this.bitField0 & 1) == 1) {
         output.Z(1, this.value);
      }

      extensionWriter.a(200, output);
      output.h0(this.unknownFields);
   }

   @Override
   public final boolean isInitialized() {
      // The first call caches the outcome of r() as 0 or 1, so later calls answer without calling
      // r() again.
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else if (!this.r()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * Used by buildPartial, which assigns value and bitField0 right after this constructor returns.
    */
   private FlagsMessage(h.c builder) {
      super(builder);
      this.unknownFields = builder.g();
   }

   private FlagsMessage(boolean noInit) {
      this.unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.d.b_3;
   }

   private FlagsMessage(kotlin.reflect.jvm.internal.impl.protobuf.e input, kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry) throws InvalidProtocolBufferException {
      this.initFields();
      kotlin.reflect.jvm.internal.impl.protobuf.d.b unknownFieldsBuilder = kotlin.reflect.jvm.internal.impl.protobuf.d.v();
      CodedOutputStream output = CodedOutputStream.I(unknownFieldsBuilder, 1);

      try {
         boolean done = false;
         while (!done) {
            int rawTag = input.J();
            if (rawTag != 0) {
               // Tag 8 is field number 1 with wire type 0 (1 << 3 | 0), the varint form of value;
               // the presence bit is set before the value is read.
               if (rawTag == 8) {
                  this.bitField0 |= 1;
                  this.value = input.r();
                  continue;
               }

               // Any other nonzero tag goes to n() together with the unknown-field output; a false
               // result ends the loop, as a zero tag does.
               if (this.n(input, output, extensionRegistry, rawTag)) {
                  continue;
               }
            }

            done = true;
         }
      } catch (InvalidProtocolBufferException e) {
         throw e.i(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e.getMessage())).i(this);
      } finally {
         // The finally block runs on success and on failure, so unknownFields is assigned and k()
         // is called before the constructor returns or the exception leaves it.
         try {
            if (false) {
               throw (IOException)null;
            }

            output.H();
         } catch (IOException ignored) {
         } finally {
            this.unknownFields = unknownFieldsBuilder.x();
         }

         this.k();
      }
   }

   public static final class Builder extends h.c implements FlagsMessageOrBuilder {
      private int bitField0;
      private int value;

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
      }

      private static Builder create() {
         return new Builder();
      }

      @Override
      public Builder clone() {
         return create().mergeFrom(this.buildPartial());
      }

      @Override
      public FlagsMessage build() {
         FlagsMessage result = this.buildPartial();
         // buildPartial does no check; only build rejects a message for which isInitialized
         // returns false.
         if (!result.isInitialized()) {
            throw kotlin.reflect.jvm.internal.impl.protobuf.a.a_2.f(result);
         } else {
            return result;
         }
      }

      public FlagsMessage buildPartial() {
         FlagsMessage result = new FlagsMessage(this);
         int from_bitField0 = this.bitField0;
         int to_bitField0 = 0;
         // Only the presence bit is carried over as a flag; value is copied even when unset, and
         // in that case it is the builder's default 0.
         if ((from_bitField0 & 1) == 1) {
            to_bitField0 |= 1;
         }

         result.value = this.value;
         result.bitField0 = to_bitField0;
         return result;
      }

      public Builder mergeFrom(FlagsMessage other) {
         // Merging the shared default instance changes nothing.
         if (other == FlagsMessage.getDefaultInstance()) {
            return this;
         } else {
            // An unset value in other leaves this builder's value as it was.
            if (other.hasValue()) {
               this.setValue(other.getValue());
            }

            this.m(other);
            this.i(this.g().d(other.unknownFields));
            return this;
         }
      }

      // Merges another message of this type.
      @Override
      public h.b h(h inputMessage) {
          return this.mergeFrom((FlagsMessage)inputMessage);
      }

      // Parses a message from the stream and merges it, also when parsing stops part way.
      @Override
      public Builder q(kotlin.reflect.jvm.internal.impl.protobuf.e input, kotlin.reflect.jvm.internal.impl.protobuf.f extensionRegistry) throws InvalidProtocolBufferException {
         FlagsMessage parsedMessage = null;

         try {
            try {
               parsedMessage = (FlagsMessage)FlagsMessage.PARSER.b(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (FlagsMessage)e.a();
               throw e;
            }
         } finally {
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }
         }

         return this;
      }

      public Builder setValue(int value) {
         this.bitField0 |= 1;
         this.value = value;
         return this;
      }
   }
}
