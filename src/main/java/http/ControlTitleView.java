package http;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's form POST: params as form fields, and files as a multipart upload when parts are
 * added.
 */
public class ControlTitleView extends HttpRequest {
    public ArrayList parts = new ArrayList();

    @Override
    protected RequestBody requestBody() {
        if (parts.isEmpty()) {
            RequestBody form = super.requestBody();
            return form != null ? form : RequestBody.create(new byte[0]);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object key : params.keySet()) {
            multipart.addFormDataPart(String.valueOf(key), String.valueOf(params.get(key)));
        }
        for (Object o : parts) {
            FilePart part = (FilePart) o;
            multipart.addFormDataPart(part.key, part.fileName,
                    RequestBody.create(part.file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }

    /** One file of a multipart upload, sent under key with the given file name. */
    public static class FilePart {
        public String key;
        public String fileName;
        public File file;
    }
}
