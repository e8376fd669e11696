// runUndispatched works on kotlinx.coroutines internals
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.backup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.support.v4.media.MathHelper
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Palette.Swatch
import com.welrovan.os14.launcher.R
import com.welrovan.os14.launcher.util.FileUtil
import com.cyratra.android.utils.TBLLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Date
import java.util.HashSet
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.reflect.KClass
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import prefs.SharedPrefs

object LauncherBackup {

    /**
     * 备份系统数据
     */
    @JvmStatic
    @Throws(IOException::class)
    fun backupData(activity: Activity, name: String) {
        // Keeps the backup folder at most ten entries long: only when it holds exactly ten
        // entries, the oldest one by lastModified is deleted before the new copy is written. With
        // more than ten entries, nothing is removed.
        val backupPath = FileUtil.getBaseBackupPath() + "/"
        val backupFileDir = File(backupPath).listFiles()
        if (backupFileDir != null && backupFileDir.size == 10) {
            for (i in 1 until 10) {
                // Scans entries 1..9 and overwrites slot 0 whenever it finds an older entry, so
                // slot 0 ends up holding the oldest backup. The array is a fresh result of
                // listFiles, so changing it touches no files.
                if (backupFileDir[0].lastModified() > backupFileDir[i].lastModified()) {
                    backupFileDir[0] = backupFileDir[i]
                }
            }
            deleteDirectory(backupFileDir[0].path)
        }

        val path = FileUtil.DATA_LAUNCHER_PATH
        val dataBase = path + activity.packageName + "/databases/launcher.db"
        val prefs =
            StringBuilder(path).append(activity.packageName).append("/shared_prefs/").toString()
        val dataLauncherDB = File(dataBase)
        val launcherPref = File(prefs).listFiles()
        // The main database is copied outside any try, so an IOException here stops the backup
        // before the shm, wal and prefs files are copied and before the toast is shown.
        transmitDataOne(dataLauncherDB, name)
        // shm
        try {
            //保存备份单个文件
            val dataLauncherDBShm = File(path + activity.packageName + "/databases/launcher.db-shm")
            // Failures are swallowed here and for the wal file below because these journal files
            // may be absent, and FileInputStream throws FileNotFoundException for a missing
            // source.
            transmitDataOne(dataLauncherDBShm, name)
        } catch (e: Exception) {
        }

        // wal
        try {
            //保存备份单个文件
            val dataLauncherDBWal = File(path + activity.packageName + "/databases/launcher.db-wal")
            transmitDataOne(dataLauncherDBWal, name)
        } catch (e: Exception) {
        }


        // Every file in shared_prefs lands in the same backup folder as the database files.
        // restoreData later tells them apart by name alone.
        for (i in launcherPref.indices) {
            transmitDataOne(launcherPref[i], name)
        }

        Toast.makeText(
            activity,
            activity.getString(R.string.backup_data_success),
            Toast.LENGTH_SHORT
        ).show()
    }

    @JvmStatic
    fun pickContrastColor(palette: Palette): Int {
        // Each swatch that contrasts enough with LIGHT_CONTRAST_FG is a candidate. A non-neutral
        // candidate replaces a neutral one whatever its weight. A neutral one never replaces a
        // non-neutral one. Between two candidates of the same kind, the higher dimSpecialColor
        // weight wins.
        val swatches: List<Swatch> = palette.swatches
        var textSwatch: Swatch? = null

        // Pick the swatch that contrasts enough with the background, preferring neutral ones
        for (swatch in swatches) {

            var color = swatch.rgb
            // The blend below assumes an opaque background, so the check fails with
            // IllegalArgumentException for each swatch if LIGHT_CONTRAST_FG ever gets an alpha
            // below 255.
            require(Color.alpha(LIGHT_CONTRAST_FG) == 255) { "background can not be translucent" }
            if (Color.alpha(color) < 255) {
                // If the color is translucent, composite the color over the background
                val fgAlpha = Color.alpha(color) / 255f
                // The composite alpha is (bgAlpha·(1−fgAlpha)+fgAlpha)·255. With the opaque
                // background it is always 255, e.g. fgAlpha 0.5 gives (1·0.5+0.5)·255 = 255.
                val bgAlpha = Color.alpha(LIGHT_CONTRAST_FG) / 255f
                val invFgAlpha = 1f - fgAlpha
                color = Color.argb(
                    ((bgAlpha * invFgAlpha + fgAlpha) * 255f).toInt(),
                    MathHelper.mulMulAdd(Color.red(LIGHT_CONTRAST_FG).toFloat(), bgAlpha, invFgAlpha, Color.red(color) * fgAlpha).toInt(),
                    MathHelper.mulMulAdd(Color.green(LIGHT_CONTRAST_FG).toFloat(), bgAlpha, invFgAlpha, Color.green(color) * fgAlpha).toInt(),
                    MathHelper.mulMulAdd(bgAlpha, Color.blue(LIGHT_CONTRAST_FG).toFloat(), invFgAlpha, fgAlpha * Color.blue(color)).toInt()
                )
            }
            // This is the WCAG contrast ratio (L1+0.05)/(L2+0.05). For 0xFF303030 the background
            // luminance is about 0.0296, so bgLuminance is about 0.0796. A swatch is kept only if
            // its ratio exceeds 2.2, which means a relative luminance above about 0.125. No darker
            // color can reach 2.2.
            val luminance = ColorUtils.calculateLuminance(color) + 0.05
            val bgLuminance = ColorUtils.calculateLuminance(LIGHT_CONTRAST_FG) + 0.05
            if (!(max(luminance, bgLuminance) / min(luminance, bgLuminance) <= 2.2f.toDouble())) {
                if (textSwatch == null) {
                    textSwatch = swatch
                } else {
                    val hsl = swatch.hsl
                    val prevNeutral = isNeutralHsl(textSwatch.hsl)
                    val neutral = isNeutralHsl(hsl)
                    val preferNeutral = (
                        (dimSpecialColor(textSwatch) < dimSpecialColor(swatch)) && (!neutral || prevNeutral)
                        )
                    if (preferNeutral || (prevNeutral && !neutral)) {
                        textSwatch = swatch
                    }
                }
            }
        }
        // A candidate that already reaches a 4.5:1 contrast ratio is returned unchanged. Otherwise
        // only its L* lightness is adjusted, keeping the a* and b* channels.
        val MIN_CONTRAST_TITLE_TEXT = 4.5
        return if (textSwatch != null) {
            var textColor = textSwatch.rgb
            if (ColorUtils.calculateContrast(textColor, LIGHT_CONTRAST_FG) >= MIN_CONTRAST_TITLE_TEXT) {
                textColor
            } else {
                // Otherwise move the lightness of the color until it contrasts enough
                // with the background.
                val labTextColor = DoubleArray(3)
                ColorUtils.colorToLAB(textColor, labTextColor)
                // Picks the search bounds from whichever of white and black contrasts more with
                // the background. minLuminance starts at that end (0 for black, 100 for white),
                // maxLuminance at the starting lightness.
                var minLuminance = when {
                    // Against 0xFF303030, white gives about 13.2:1 and black about 1.6:1, so the
                    // search starts at 100 (white).
                    ColorUtils.calculateContrast(Color.WHITE, LIGHT_CONTRAST_FG) <=
                    ColorUtils.calculateContrast(Color.BLACK, LIGHT_CONTRAST_FG) -> 0.0
                    else -> 100.0
                }
                var maxLuminance = labTextColor[0]
                val labColor = labTextColor[1]
                val labColorB = labTextColor[2]
                val MIN_CONTRAST_ACCENT_TEXT = 4.5
                // This is a bisection between the end that passes (minLuminance) and the original
                // lightness (maxLuminance). A passing midpoint moves the passing end closer to the
                // original, and a failing one moves the other end. For example, starting L* 40
                // first tests 70. It runs at most 15 halvings, or fewer once the gap is within
                // MIN_CONTRAST_LUMINOSITY_THRESHOLD.
                for (i in 0 until 15) {
                    if (abs(maxLuminance - minLuminance) <= MIN_CONTRAST_LUMINOSITY_THRESHOLD) {
                        break
                    }
                    val testLuminance = (minLuminance + maxLuminance) / 2
                    textColor = ColorUtils.LABToColor(testLuminance, labColor, labColorB)
                    when {
                        ColorUtils.calculateContrast(
                            textColor,
                            LIGHT_CONTRAST_FG
                        ) > MIN_CONTRAST_ACCENT_TEXT -> minLuminance = testLuminance
                        else -> maxLuminance = testLuminance
                    }
                }
                // minLuminance is returned rather than the last tested value, because it is the
                // bound that passed the contrast test, or the starting end if no test passed.
                ColorUtils.LABToColor(minLuminance, labColor, labColorB)
            }
        } else {
            // When no swatch clears the 2.2 ratio, a fixed opaque color constant is returned
            // instead.
            0xFFF7F7F7.toInt()
        }
    }

    // Utility method to check if the saturation is below THRESHOLD_IS_NEUTRAL and the
    // lightness is at least THRESHOLD_IS_WHITE
    private val THRESHOLD_IS_NEUTRAL = 0.25f
    private val THRESHOLD_IS_WHITE = 0.75f
    /**
     * Background color for every contrast test in pickContrastColor. It must stay fully opaque, as
     * required by the check inside the swatch loop.
     */
    private val LIGHT_CONTRAST_FG = 0xFF303030.toInt()
    /**
     * Gap in L* units at which the lightness bisection stops early.
     */
    private val MIN_CONTRAST_LUMINOSITY_THRESHOLD = 0.00001
    /**
     * hsl uses Palette's layout: [0] hue in degrees, [1] saturation and [2] lightness, both 0..1.
     * Neutral here means both low saturation and high lightness, e.g. s 0.1 with l 0.8 is neutral,
     * and s 0.1 with l 0.5 is not.
     */
    private fun isNeutralHsl(hsl: FloatArray): Boolean {
        return hsl[1] < THRESHOLD_IS_NEUTRAL && hsl[2] >= THRESHOLD_IS_WHITE
    }

    @JvmStatic
    fun dimSpecialColor(swatch: Swatch): Int {
        val hsl = swatch.hsl
        // A narrow strong-yellow band (hue 43–45, saturation ≥ 0.9, lightness 0.55–0.65) has its
        // weight cut to 80%. For example, population 1000 passes 800f to Math.round.
        val isYellow = hsl[0] >= 43f && hsl[0] <= 45f
        val isStrongSaturate = hsl[1] >= 0.9f && hsl[1] <= 1f
        val isLightness = hsl[2] >= 0.55f && hsl[2] <= 0.65f
        if (isYellow && isStrongSaturate && isLightness) {
            return Math.round(swatch.population * 0.8f)
        }
        // Every other swatch is weighted by its full population. pickContrastColor compares these
        // weights when choosing between candidates.
        return swatch.population
    }

    @JvmStatic
    fun methodAllowsBody(method: String): Boolean {
        // The comparison is exact and case-sensitive, so "get" or "head" return true. Any other
        // string, including an empty one, returns true as well.
        return method != "GET" && method != "HEAD"
    }

    /**
     * Empties a directory tree but leaves the directory at path itself. A missing path is a no-op,
     * and a plain file is simply deleted.
     */
    private fun deleteAllFile(path: String) {
        val file = File(path)
        // 判断文件是否存在
        if (!file.exists()) {
            return
        }
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            // 如果是文件夹
            val filePath: Array<String> = file.list()
            for (i in filePath.indices) {
                var files: File
                if (path.endsWith(File.separator)) {
                    files = File(StringBuilder(path).append(filePath[i]).toString())
                } else {
                    files = File(StringBuilder(path).append(File.separator).append(filePath[i]).toString())
                }
                // 删除子文件
                if (files.isFile) {
                    // A subdirectory is emptied first, then removed through deleteDirectory,
                    // because File.delete only removes a directory that is already empty.
                    files.delete()
                } else if (files.isDirectory) { // 如果是文件夹
                    // 老大，麻烦你先把你下边的文件搞定了，好吗？
                    deleteAllFile(StringBuilder(path).append("/")
                        .append(filePath[i]).toString()
                    )
                    // 上边回来，我们直接删掉爸爸就行了
                    deleteDirectory(StringBuilder(path).append("/")
                        .append(filePath[i]).toString()
                    )
                }
            }
        }
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    @JvmStatic
    fun deleteDirectory(path: String?) {
        try {
            // A null path throws on `!!`, and that exception, like any other here, is caught and
            // only printed, so callers get no signal of failure.
            deleteAllFile(path!!)
            val files = File(path)
            if (files.exists()) {
                // Removes the now-empty top directory. If a child could not be deleted, this
                // delete fails without any error being raised.
                files.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            // Runs block on the current thread with this coroutine as its continuation, skipping
            // the dispatcher. A thrown exception is turned into CompletedExceptionally so that it
            // goes through the same completion path as a normal result.
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e, handled = false)
        }
        return when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                // makeCompletingOnce publishes the result to the job. COMPLETING_WAITING_CHILDREN
                // means unfinished children remain, so the caller must treat it as suspended. An
                // exceptional state rethrows its cause, and any other state is unboxed into the
                // plain value.
                val state = makeCompletingOnce(result)
                when {
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> throw state.cause
                    else -> state.unboxState()
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun checkZipEntryPath(dstFile: File, destDirPath: String) {
        //判断当前路径是否属于指定的文件夹目录
        val currentFilePath = dstFile.canonicalPath
        // canonicalPath resolves ".." segments and symlinks, so an entry such as "../x" resolves
        // outside the destination and fails the prefix test. The prefix ends with a separator, so
        // a sibling folder whose name starts with the destination's name fails it too.
        if (!currentFilePath.startsWith(File(destDirPath).canonicalPath + File.separator)) {
            // Rejection throws an unchecked SecurityException instead of returning a flag, so a
            // caller has to let it propagate, or catch it and skip that entry.
            throw SecurityException(String.format("Found Zip Path Traversal Vulnerability with %s", currentFilePath))
        }
    }

    @Throws(IOException::class)
    private fun transmitDataOne(source: File, path: String) {
        val dataBakDir = FileUtil.getBaseBackupPath() + "/" + path + "/"
        val target = File(dataBakDir, source.name)
        transmitDataOne(source, target)
    }

    @Throws(IOException::class)
    private fun transmitDataOne(source: File, target: File) {
        // Errors creating folders or the file are only printed. If the target still cannot be
        // opened, FileOutputStream below throws instead.
        try {
            //如果不存在就重新建立所有文件目录
            if (!target.parentFile.exists()) {
                target.parentFile.mkdirs()
            }
            //建立这个文件
            target.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val inbuff = FileInputStream(source)
        // FileOutputStream truncates an existing target, so a restore fully replaces the current
        // file rather than merging with it.
        val outbuff = FileOutputStream(target)
        // The copy runs in 256 KiB (262144-byte) chunks. read returns -1 at end of stream, which
        // ends the loop.
        val b = ByteArray(256 * 1024)
        while (true) {
            val len = inbuff.read(b)
            if (len <= 0) {
                break
            }
            outbuff.write(b, 0, len)
        }
        inbuff.close()
        outbuff.flush()
        outbuff.close()
    }


    @JvmStatic
    @Throws(Exception::class)
    fun checkArgument(arg: Boolean) {
        if (arg) {
            return
        }
        // Any false argument throws a plain Exception with this message, not
        // IllegalArgumentException, so callers catching IllegalArgumentException won't catch it.
        throw Exception("IllegalArgumentException() - checkArgument condition is false, only true condition is allowed")
    }


    @JvmStatic
    fun removeMultiUser(context: Context, userId: Long) {
        val oldSet = SharedPrefs.getInstance(context).stringSet
        // Changes a copy, so the set returned by stringSet is never modified in place. The id is
        // stored as its decimal string, e.g. 42 becomes "42". Removing an absent id leaves the set
        // as it was.
        val paths = HashSet(oldSet)
        paths.remove("" + userId)
        SharedPrefs.getInstance(context).putStringSet(paths)
    }

    @JvmStatic
    fun checkMutliUser(context: Context, userId: Long): Boolean {
        val oldSet = SharedPrefs.getInstance(context).stringSet
        // Looks up the same decimal-string form that saveMutliUser writes.
        return oldSet.contains("" + userId)
    }

    @JvmStatic
    fun now(): Long {
        // Milliseconds since the Unix epoch, the same value System.currentTimeMillis gives.
        return Date().time
    }

    /**
     * 还原
     */
    @JvmStatic
    @Throws(IOException::class)
    fun restoreData(context: Context, dataBaseDir: File) {
        val files = dataBaseDir.listFiles()
        val path = FileUtil.DATA_LAUNCHER_PATH
        val dataBase = path + context.packageName + "/databases/launcher.db"
        val prefs =
            StringBuilder(path).append(context.packageName).append("/shared_prefs/").toString()
        val dataLauncherDB = File(dataBase)
        val dataLauncherDBWal =
            File(
                StringBuilder(path).append(context.packageName).append("/databases/launcher.db-wal").toString()
            )

        val dataLauncherDBShm =
            File(
                StringBuilder(path).append(context.packageName).append("/databases/launcher.db-shm").toString()
            )
        // Each backed-up file is routed by name alone. The three database files go back to
        // databases/, and every other file goes into shared_prefs/ under its own name. An
        // IOException on any file stops the restore, leaving earlier files already overwritten.
        for (i in files.indices) {
            when (files[i].name) {
                "launcher.db" -> {
                    transmitDataOne(files[i], dataLauncherDB)
                }

                "launcher.db-wal" -> {
                    transmitDataOne(files[i], dataLauncherDBWal)
                }

                "launcher.db-shm" -> {
                    transmitDataOne(files[i], dataLauncherDBShm)
                }

                else -> {
                    val to = File(StringBuilder(prefs).append(files[i].name).toString())
                    transmitDataOne(files[i], to)
                }
            }
        }
        Toast.makeText(
            context,
            context.getString(R.string.backup_data_success),
            Toast.LENGTH_SHORT
        ).show()
    }

    @JvmStatic
    fun saveMutliUser(context: Context, userId: Long) {
        val oldSet = SharedPrefs.getInstance(context).stringSet
        val paths = HashSet(oldSet)
        paths.add("" + userId)
        SharedPrefs.getInstance(context).putStringSet(paths)
    }


    @JvmStatic
    @Throws(IOException::class)
    fun verifySignature(signedData: String?, signature: String?): Boolean {
        val BASE_64_ENCODED_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhd+ZWnUiEudZCMcmRHhRZ1qKoUtbJ3nvqq0tjYvK7caNcASq7BCrpT5CKe6+H38cps0LAGAmmxwqqQw2PrwrfOwl3TK5l+CbwdKktBkhCHHma59mLCmINtX4xJyoVYSC5L+xrhrpw4klJHkmwRmF+kC1W27oiqeHwnT3FhS9rOq67MVx+7u0T0qzwqfuYAgQWwaQ01NidbUuJcuQzpRk21Pt7jV1Uq3VPwSJ8ZXNeJErjVL/VDUAK5L6tbHJAYSIMyINs7E7GVp7vXfmYiNW4gYvfkhe3JOp7kKuZhbcjE45d7/t8zj4AzK7uAvlOSjHcHhHX5gjknktbpbP4baZWQIDAQAB"
        // TextUtils.isEmpty is true for both null and "", so a missing signedData or signature
        // returns false before any crypto work is done.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) || TextUtils.isEmpty(
                signature
            )
        ) {
            return false
        }
        val key = BASE_64_ENCODED_PUBLIC_KEY
        val publicKey: PublicKey
        try {
            // The Base64 text is an X.509 SubjectPublicKeyInfo. A malformed key spec becomes
            // IOException, and a missing RSA provider becomes RuntimeException. Neither is
            // reported as false.
            val decodedKey = Base64.decode(key, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            publicKey = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
        val sig: ByteArray
        try {
            // A signature that is not valid Base64 is treated as a failed check rather than an
            // error.
            sig = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return try {
            @SuppressLint("GetInstance") val signature_ =
                Signature.getInstance("SHA1withRSA")
            signature_.initVerify(publicKey)
            // Verifies SHA1withRSA over the UTF-8 bytes of signedData, which is Kotlin's default
            // for toByteArray. The `!!` cannot fail, because the emptiness check above already
            // returned false for null.
            signature_.update(signedData!!.toByteArray())
            signature_.verify(sig)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }

    @JvmStatic()
    fun getPropertyName(property: Int): String {
        // Maps fixed integer codes to property names. Code 0 throws NullPointerException. Any code
        // not listed is logged and gives an empty string, so callers have to check for that case.
        return when (property) {
            0 -> {
                throw NullPointerException()
            }
            8 -> {
                "overrideImageLoad"
            }
            9 -> {
                "shouldOpenClickOnPackage"
            }
            10 -> {
                "TBBaseHostOverride"
            }
            19 -> {
                "allowFileAccess"
            }
            20 -> {
                "stopFunctionalityCL"
            }
            22 -> {
                "keepViewId"
            }
            24 -> {
                "detailedErrorCodes"
            }
            25 -> {
                "autoCollapseOnError"
            }
            26 -> {
                "visibleCheckHiddenWidget"
            }
            27 -> {
                "omsdk"
            }
            28 -> {
                "enableStories"
            }
            29 -> {
                "disableAnrHandler"
            }
            30 -> {
                "allowAudienceExchangeClickOverride"
            }
            31 -> {
                "showHomePageDebugUI"
            }
            32 -> {
                "disableWidgetHeightLimitation"
            }
            else -> {
                TBLLogger.e("d", String.format("Property %s not recognized.", property))
                ""
            }
        }
    }


    /**
     * Maps a primitive class to its boxed class; other classes are returned as they are.
     */
    @JvmStatic
    fun KClass<*>.toObjectType(): Class<*> {
        // Gets the Java class behind the KClass. Class-backed KClass objects implement
        // ClassBasedDeclarationContainer, so the cast works for them.
        var type: Class<*> = (this as ClassBasedDeclarationContainer).jClass
        if (!type.isPrimitive) {
            return type
        }
        // Matches on primitive type names, e.g. Int::class ("int") becomes java.lang.Integer, and
        // "void" becomes java.lang.Void.
        when (type.name) {
            "double" -> type = Double::class.javaObjectType
            "int" -> type = Int::class.javaObjectType
            "byte" -> type = Byte::class.javaObjectType
            "char" -> type = Char::class.javaObjectType
            "long" -> type = Long::class.javaObjectType
            "void" -> type = Void::class.javaObjectType
            "boolean" -> type = Boolean::class.javaObjectType
            "float" -> type = Float::class.javaObjectType
            "short" -> type = Short::class.javaObjectType
        }
        return type
    }


    /**
     * Moves the rect so that its center is rotated by the given degrees around the anchor point.
     *
     * @param rect       - rect to move
     * @param anchorXPos - X position of the rotation anchor
     * @param anchorYPos - Y position of the rotation anchor
     * @param degrees    - degrees of rotation
     */
    @JvmStatic
    fun rotateRect(rect: RectF, anchorXPos: Float, anchorYPos: Float, degrees: Float) {
        val rotatePivot: Pair<Float, Float> = Pair(rect.centerX(), rect.centerY())
        val convertSin: Float = sin(Math.toRadians(degrees.toDouble())).toFloat()
        val convertedCos: Float = cos(Math.toRadians(degrees.toDouble())).toFloat()
        // This is a standard 2D rotation of the center about the anchor. For a center at (10, 0),
        // anchor (0, 0) and 90°, sin is 1 and cos is 0, so newX = 0 and newY = 10. In screen
        // coordinates with y pointing down, positive degrees therefore turn clockwise.
        val newX =
            convertedCos * (rotatePivot.first - anchorXPos) + anchorXPos - convertSin * (rotatePivot.second - anchorYPos)
        val newY =
            convertSin * (rotatePivot.first - anchorXPos) + (convertedCos * (rotatePivot.second - anchorYPos) + anchorYPos)
        // offset moves the rect without changing its width or height, so only its position
        // changes.
        rect.offset(newX - rect.centerX(), newY - rect.centerY())
    }


}
