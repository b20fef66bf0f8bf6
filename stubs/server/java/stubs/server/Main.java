// 启动全部替身服务（后端、天气、七牛上传），打印各自地址，然后一直运行。
// 用法：Main [后端端口 天气端口 上传端口]，默认 8801 8802 8803；0 为空闲端口。
package stubs.server;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        int api = args.length > 0 ? Integer.parseInt(args[0]) : 8801;
        int weather = args.length > 1 ? Integer.parseInt(args[1]) : 8802;
        int upload = args.length > 2 ? Integer.parseInt(args[2]) : 8803;
        ApiServer a = ApiServer.start(api);
        WeatherServer w = WeatherServer.start(weather);
        UploadServer u = UploadServer.start(upload, a);
        System.out.println("api     " + a.url());
        System.out.println("weather " + w.url());
        System.out.println("upload  " + u.url());
        Thread.currentThread().join();
    }
}
