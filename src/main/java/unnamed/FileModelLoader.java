/*
 * Turns File models into load requests whose fetcher opens the file through a pluggable
 * FileOpener, which fixes the data type, how a file is opened and how the result is closed. A
 * factory subclass supplies the opener, build creates a loader sharing it, getLoadData pairs an
 * ObjectKey over the file with a new fetcher, and the fetcher opens the file in loadData and keeps
 * the result so cleanup can close it with the same opener. Two ready-made factories open files as
 * a ParcelFileDescriptor or as a FileInputStream.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileModelLoader<Data> implements ModelLoader {
   /**
    * Handed unchanged to each fetcher this loader creates, so every request from one loader
    * produces the same data type.
    */
   private final FileOpener<Data> fileOpener;

   public FileModelLoader(FileOpener<Data> fileOpener) {
      this.fileOpener = fileOpener;
   }

   @Override
   public boolean handles(Object model) {
      // The cast means a model that is not a File throws ClassCastException here instead of
      // returning false.
      return this.handlesFile((File) model);
   }

   @Override
   public ModelLoader.LoadData getLoadData(Object model, int width, int height, Options options) {
      return this.buildLoadData((File) model, width, height, options);
   }

   public ModelLoader.LoadData buildLoadData(File file, int width, int height, Options options) {
      // The cache key wraps the File itself, so two requests for equal File objects share a key;
      // width, height and options play no part.
      return new ModelLoader.LoadData(new ObjectKey(file), new FileModelLoader.FileFetcher<>(file, this.fileOpener));
   }

   public boolean handlesFile(File file) {
      // Accepts every file, including one that does not exist; a missing file only shows up later,
      // when the fetcher reports onLoadFailed.
      return true;
   }

   public static class ParcelFileDescriptorFactory extends FileModelLoader.FileLoaderFactory<ParcelFileDescriptor> {
      public ParcelFileDescriptorFactory() {
         super(new FileModelLoader.FileOpener<ParcelFileDescriptor>() {

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
               return ParcelFileDescriptor.class;
            }

            @Override
            public void close(ParcelFileDescriptor descriptor) throws IOException {
               descriptor.close();
            }

            @Override
            public ParcelFileDescriptor open(File file) throws FileNotFoundException {
               return ParcelFileDescriptor.open(file, 268435456);
            }
         });
      }
   }

   public static class InputStreamFactory extends FileModelLoader.FileLoaderFactory<InputStream> {
      public InputStreamFactory() {
         super(new FileModelLoader.FileOpener<InputStream>() {

            @Override
            public Class<InputStream> getDataClass() {
               return InputStream.class;
            }

            @Override
            public void close(InputStream stream) throws IOException {
               stream.close();
            }

            @Override
            public InputStream open(File file) throws FileNotFoundException {
               return new FileInputStream(file);
            }
         });
      }
   }

   public abstract static class FileLoaderFactory<Data> implements ModelLoaderFactory {
      private final FileOpener<Data> fileOpener;

      public FileLoaderFactory(FileOpener<Data> fileOpener) {
         this.fileOpener = fileOpener;
      }

      @Override
      public final ModelLoader build(MultiModelLoaderFactory factory) {
         // Each call returns a new loader, but all of them share this factory's single opener; the
         // MultiModelLoaderFactory argument is not used.
         return new FileModelLoader<>(this.fileOpener);
      }
   }

   private static final class FileFetcher<Data> implements DataFetcher {
      /**
       * Set only after a successful open; it stays null when opening fails, which turns cleanup
       * into a no-op.
       */
      private Data data;
      private final File file;
      private final FileModelLoader.FileOpener<Data> fileOpener;

      FileFetcher(File file, FileModelLoader.FileOpener<Data> fileOpener) {
         this.file = file;
         this.fileOpener = fileOpener;
      }

      @Override
      public Class<Data> getDataClass() {
         return this.fileOpener.getDataClass();
      }

      @Override
      public void cleanup() {
         Data data = this.data;
         if (data != null) {
            try {
               this.fileOpener.close(data);
            } catch (IOException ignored) {
               // Errors while closing are ignored.
            }
         }
      }

      @Override
      public void cancel() {
      }

      @Override
      public void loadData(Priority priority, DataFetcher.DataCallback callback) {
         try {
            // The result is stored before the callback runs, so cleanup can still close it even if
            // onDataReady throws.
            Data opened = this.fileOpener.open(this.file);
            this.data = opened;
            callback.onDataReady(opened);
         } catch (FileNotFoundException e) {
            // Logging depends on the FileLoader tag being loggable, but the callback hears about
            // the failure either way.
            if (Log.isLoggable("FileLoader", 3)) {
               Log.d("FileLoader", "Failed to open file", e);
            }

            callback.onLoadFailed(e);
         }
      }

      @Override
      public DataSource getDataSource() {
         // Reported as local because the bytes come straight from the file system rather than from
         // a cache or the network.
         return DataSource.LOCAL;
      }
   }

   public interface FileOpener<Data> {
      Class<Data> getDataClass();

      void close(Data data) throws IOException;

      Data open(File file) throws FileNotFoundException;
   }
}
