# $1 = local Maven repo. Unpacks the sdp AAR's resources and androidx.test:monitor's classes,
# generates R.java (app + sdp) and target/res.apk for Robolectric.
set -e
mkdir -p target/r
unzip -qo $1/com/intuit/sdp/sdp-android/1.1.1/sdp-android-1.1.1.aar 'res/*' -d target/sdp
unzip -po $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar >target/monitor.jar
aapt p -f -m --auto-add-overlay --extra-packages com.intuit.sdp -M src/main/AndroidManifest.xml \
  -S src/main/res -S target/sdp/res -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.apk
