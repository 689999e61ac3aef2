/*
 * Lazily fetches a remote resource in fixed-size byte ranges into a per-resource cache directory,
 * so native code can read blocks on demand. The constructor learns the total size once, either
 * from a HEAD request or from a cached data.txt. Each downloadBlock call checks for a completed
 * block file, or else downloads the range into an underscore-prefixed temp file and moves it into
 * place only when its length matches. Per-block locks live in static maps shared by all instances
 * and are reference-counted so entries disappear when no caller uses them.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.solvolio.core.utility.TryResult;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.network.HttpUtility;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceRequest;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.utility.UsedByNative;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@UsedByNative
class LogosResourceBlockReader implements Closeable {
  private static final String TAG = LogosResourceBlockReader.class.getCanonicalName();

  /**
   * The presence of data.txt decides between local and remote setup; the server is contacted only
   * when it is absent, and then the size and block size are both written for later instances.
   */
  public LogosResourceBlockReader(String resourceUrl,
                          String resourceCacheDir,
                          int blockSize) throws IOException {

    m_resourceUrl = resourceUrl;
    m_resourceDirectory = new File(resourceCacheDir);
    m_blockSize = blockSize;
    m_dataFile = new File(m_resourceDirectory, "data.txt");

    if (m_dataFile.exists()) {
      m_resourceSize = initLocal();
    } else {
      m_resourceSize = initRemote(resourceUrl);
      writeResourceSize();
      FileUtility.writeFile(
          new File(m_resourceDirectory, "blocksize.txt"),
          Long.toString(blockSize).getBytes());
    }
  }

  @Override
  public void close() throws IOException {
    // Nothing to do
  }

  // Downloads a block of the resource into the cache directory. Returns the
  // number of bytes downloaded, or 0 if the block lock could not be acquired.
  public int downloadBlock(int blockIndex) throws IOException {
    // Example with 32768-byte blocks and a 100000-byte resource: block 3 starts at 98304 and holds
    // the remaining 1696 bytes. A single request never asks for more than the block size.
    int offset = m_blockSize * blockIndex;
    int blockSize = (int) Math.min(m_resourceSize - offset, m_blockSize);
    String blockInTempFileName = "block" + Integer.toString(blockIndex);
    File blockInTempFile = new File(m_resourceDirectory, "_" + blockInTempFileName);
    String lockKey = blockInTempFile.getAbsolutePath();
    File blockFile = new File(m_resourceDirectory, blockInTempFileName);
    int bytesReadTotal = 0;

    // Registers this caller as a user of the key before waiting, so the lock object cannot be
    // removed from the map while it waits.
    Lock lock = acquireBlockLock(lockKey);

    // The lock was never obtained, so only the user count is released; after a 30-second wait the
    // caller gets 0 and no data.
    if (!tryLock(lock, LOCK_TIME_OUT)) {
      releaseBlockLock(lockKey, lock, false);
      return 0; // quietly give up, nothing read
    }

    try {
      // A block file is trusted only if its length equals the expected size for this block, so a
      // wrong-sized file is downloaded again.
      if (blockFile.exists() && blockFile.length() == blockSize) {
        //the block is already downloaded
        bytesReadTotal = blockSize;
      } else {
        Log.d(TAG, "downloadBlock initiating download of block " + lockKey);
        WebServiceConnection connection = null;
        try {
          connection = WebServiceConnection.open(m_resourceUrl).setTimeout(15000);
          // The range end is inclusive: for block 3 in the example above this requests bytes 98304
          // to 99999.
          connection.addRangeHeader(offset, offset + blockSize - 1);
          WebServiceResponse response = new WebServiceRequest(connection)
              .addAuthHeader(false).getResponse();
          if (response != null) {
            BufferedOutputStream outputStream = null;
            outputStream = new BufferedOutputStream(new FileOutputStream(blockInTempFile), BLOCK_SIZE);
            // On a short download the partial byte count is returned, but the temp file is not
            // moved and is deleted in the finally block, so no block file is produced.
            if (StreamUtility.copyAndClose(response.getContent().getStream(), outputStream)) {
              bytesReadTotal = (int)blockInTempFile.length();
            if (bytesReadTotal == blockSize) {
                FileUtility.move(blockInTempFile, blockFile);
                Log.d(TAG, "writeBlockToDisk wrote " + bytesReadTotal + " bytes to " + blockFile);
              }
            }
          }
        } catch(RuntimeException exception) {
          Log.e(TAG, "Caught exception while downloading block", exception);
          throw exception;
        } catch (WebServiceException exception) {
          Log.e(TAG, "Caught exception while downloading block", exception);
          throw new IOException(exception);
        } finally {
          if (connection != null) {
            connection.close();
          }
          if (blockInTempFile.exists()) {
            blockInTempFile.delete();
          }
        }
      }
    } finally {
      releaseBlockLock(lockKey, lock, true);
    }

    return bytesReadTotal;
  }

  /**
   * Must be paired with an earlier acquireBlockLock for the same key; pass unlock only if tryLock
   * succeeded. When the count reaches zero both map entries are removed, so the maps do not keep
   * one entry per block ever read.
   */
  private void releaseBlockLock(String lockKey, Lock lock, boolean unlock) {
    if (lock == null) {
      throw new IllegalStateException("Must have previously acquired lock");
    }

    synchronized (s_blockSyncMap) {
      if (unlock) {
        lock.unlock();
      }
      int users = s_blockLockUsers.get(lockKey) - 1;
      if (users > 0) {
        s_blockLockUsers.put(lockKey, users);
      } else {
        s_blockLockUsers.remove(lockKey);
        s_blockSyncMap.remove(lockKey);
      }
    }
  }

  /**
   * An interrupt is logged and treated the same as a timeout, returning false.
   */
  private boolean tryLock(Lock lock, long milliSecondsToTimeOut) {
    boolean locked = false;

    try {
      locked = lock.tryLock(milliSecondsToTimeOut, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      Log.e(TAG, "Interrupted while trying to aquire lock", e);
    }

    return locked;
  }

  /**
   * Lookup, creation and the count increment happen under the same monitor that releaseBlockLock
   * uses, so a lock cannot be removed between being found and being counted.
   */
  private Lock acquireBlockLock(String lockKey) {
    Lock lock;
    synchronized (s_blockSyncMap) {
      lock = s_blockSyncMap.get(lockKey);
      if (lock == null) {
        lock = new ReentrantLock();
        s_blockSyncMap.put(lockKey, lock);
      }
      Integer users = s_blockLockUsers.get(lockKey);
      s_blockLockUsers.put(lockKey, users == null ? 1 : users + 1);
    }

    return lock;
  }

  private long initLocal() throws IOException {
    return readResourceSize();
  }

  /**
   * A HEAD request fetches only headers; a missing or non-positive content length, or a
   * WebServiceException, ends in the IOException below.
   */
  private long initRemote(String resourceUrl) throws IOException {
    WebServiceConnection connection = null;
    try {
      connection = WebServiceConnection.open(resourceUrl);

      WebServiceRequest request = new WebServiceRequest(connection);
      request.setRequestMethod(WebServiceConnection.RequestMethodHead);
      request.addAuthHeader(false);
      request.getResponse(); // We need to trigger the server contact now.
      long resourceSize = HttpUtility.getConnectionContentLength(connection);
      if (resourceSize > 0) {
        return resourceSize;
      }
    } catch (WebServiceException exception) {
      Log.w(TAG, exception);
      // Throw an IOException
    } finally {
      if (connection != null) {
        connection.close();
      }
    }

    throw new IOException("Failed to retrieve resource size from server.");
  }

  /**
   * data.txt holds the size as decimal text written by writeResourceSize.
   */
  private long readResourceSize() throws IOException {
    TryResult<byte[]> readResult = FileUtility.readFile(m_dataFile);
    if (readResult.success) {
      return Long.parseLong(new String(readResult.result));
    }

    throw new IOException("Could not read local resource cache info file.");
  }

  private void writeResourceSize() {
    byte[] sizeData = Long.toString(m_resourceSize).getBytes();
    FileUtility.writeFile(m_dataFile, sizeData);
  }

  private static final long LOCK_TIME_OUT = 30000;

  /**
   * Used only as the output stream buffer size, independent of the block size passed to the
   * constructor.
   */
  private static int BLOCK_SIZE = 32768;

  // Keep locks static, so different LogosResourceBlockReader instances can
  // share them.
  private static final Map<String, Lock> s_blockSyncMap = Collections.synchronizedMap(new HashMap<String, Lock>());

  // Number of callers holding or waiting on each lock; guarded by s_blockSyncMap's monitor.
  private static final Map<String, Integer> s_blockLockUsers = new HashMap<String, Integer>();

  private final File m_resourceDirectory;
  private final File m_dataFile;
  private final String m_resourceUrl;
  /**
   * Total byte count of the resource, used to shorten the last block.
   */
  private final long m_resourceSize;
  private final int m_blockSize;
}
